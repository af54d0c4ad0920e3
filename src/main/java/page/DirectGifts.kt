package page

/**
 * Gift ids that the shop's buy button opens on the gift page instead of the dress preview
 * (ClickListener kind 21). The first commit names none, so every item goes through the preview.
 */
object DirectGifts {
    val ids: Set<String> = emptySet()
}
