package app.inbox

import android.graphics.drawable.Drawable

/**
 * A bubble view's own look as BubbleStyleCache found it before decorating it: the decoration key,
 * the original background, the padding (left, top, right, bottom) and the text views inside with
 * their own colours and texts, so the look can be put back.
 */
internal class CampaignBackgroundDrawable(
    val key: String,
    val background: Drawable?,
    val padding: IntArray,
    val texts: List<TextState>
)
