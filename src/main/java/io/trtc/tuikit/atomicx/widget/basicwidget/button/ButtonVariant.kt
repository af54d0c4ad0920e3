package io.trtc.tuikit.atomicx.widget.basicwidget.button

/** How a button is drawn: a solid fill, or only an outline. */
enum class ButtonVariant {
    FILLED,
    OUTLINED
}
