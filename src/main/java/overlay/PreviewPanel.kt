package overlay

/** Told when the anchor preview's background-image entry is tapped (AnchorPreviewFunctionView). */
interface PreviewPanel {
    fun onBackgroundImageClick()
}
