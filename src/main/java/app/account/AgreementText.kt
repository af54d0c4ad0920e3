package app.account

import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.brinobex.voice.ui.web.WebActivity

/**
 * The agreement line under a form: "我已阅读并同意《用户协议》和《隐私政策》", each title opening
 * its CMS page in WebActivity (as the splash dialog's links do). [onDark] picks light text for a
 * dark page, dark grey text otherwise; the links are blue either way.
 */
object AgreementText {
    fun bind(textView: TextView?, onDark: Boolean) {
        val view = textView ?: return
        val text = SpannableStringBuilder("\u6211\u5df2\u9605\u8bfb\u5e76\u540c\u610f")
        appendLink(text, "\u300a\u7528\u6237\u534f\u8bae\u300b", "user-agreement", "\u7528\u6237\u534f\u8bae")
        text.append("\u548c")
        appendLink(text, "\u300a\u9690\u79c1\u653f\u7b56\u300b", "privacy-policy", "\u9690\u79c1\u653f\u7b56")
        view.text = text
        view.setTextColor(if (onDark) Color.WHITE else 0xFF666666.toInt())
        view.movementMethod = LinkMovementMethod.getInstance()
        view.highlightColor = Color.TRANSPARENT
    }

    private fun appendLink(text: SpannableStringBuilder, label: String, cmsCode: String, title: String) {
        val start = text.length
        text.append(label)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                widget.context.startActivity(
                    Intent(widget.context, WebActivity::class.java)
                        .putExtra("extra_cms_code", cmsCode)
                        .putExtra("extra_title", title),
                )
            }

            override fun updateDrawState(ds: android.text.TextPaint) {
                ds.color = 0xFF008CF5.toInt()
                ds.isUnderlineText = false
            }
        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
