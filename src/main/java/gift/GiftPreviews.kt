package gift

import com.brinobex.voice.core.network.GiftItem

/** The choices the dress detail page offers for an item. */
object GiftPreviews {
    /**
     * The duration variants of [item] as the detail page lists them; an item opened from the
     * shop list comes without its siblings, so it offers only itself.
     */
    @JvmStatic
    fun previewOf(item: GiftItem): List<GiftItem> = listOf(item)
}
