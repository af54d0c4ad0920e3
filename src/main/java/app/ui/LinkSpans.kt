package app.ui

import android.text.SpannableString

/** Agreement links inside a text, as the wallet page adds them: DialogHelper's link span. */
object LinkSpans {
    /** Makes [label]'s first place in [text] a link to the CMS page [cmsKey], drawn in [color]. */
    @JvmStatic
    fun addLink(span: SpannableString, text: String, label: String, cmsKey: String, color: Int) =
        DialogHelper.setLinkSpan(span, text, label, cmsKey, color)
}
