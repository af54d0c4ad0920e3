package app.redpacket

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R

/**
 * The red packet card shown over a room: title, tag, subtitle, the claimed amount, a status line
 * ([handler]) and one action button, with a close button and a link to everyone's records.
 */
class RedPacketCard(
    activity: Activity,
    private val onClose: Function0<*>,
    private val onRecords: Function0<*>,
) {
    private val density = activity.resources.displayMetrics.density

    @JvmField val root: FrameLayout = FrameLayout(activity)
    @JvmField val title = TextView(activity)
    @JvmField val tagView = TextView(activity)
    @JvmField val subtitleView = TextView(activity)
    @JvmField val coinView = TextView(activity)

    /** The status line under the title, the subtitle itself: the loading word, then countdowns, errors and hints. */
    @JvmField val handler: View = subtitleView
    private val button = TextView(activity)

    init {
        root.setBackgroundColor(0x99000000.toInt())
        root.isClickable = true
        val card = LinearLayout(activity)
        card.orientation = LinearLayout.VERTICAL
        card.gravity = Gravity.CENTER_HORIZONTAL
        card.background = GradientDrawable().apply {
            setColor(0xFFE0483E.toInt())
            cornerRadius = dp(16).toFloat()
        }
        card.setPadding(dp(20), dp(12), dp(20), dp(20))

        val close = ImageView(activity)
        close.setImageResource(R.drawable.red_packet_close)
        close.contentDescription = "关闭红包"
        close.setOnClickListener { onClose.invoke() }
        close.setPadding(dp(8), dp(8), dp(8), dp(8))
        card.addView(close, LinearLayout.LayoutParams(dp(48), dp(48)).apply { gravity = Gravity.END })

        tagView.setTextColor(0xFFFFE2A8.toInt())
        tagView.textSize = 12f
        card.addView(tagView, wrap())
        title.setTextColor(Color.WHITE)
        title.textSize = 18f
        title.gravity = Gravity.CENTER
        title.maxLines = 1
        card.addView(title, wrap(top = 6))
        subtitleView.setTextColor(0xFFFFE2A8.toInt())
        subtitleView.textSize = 13f
        subtitleView.gravity = Gravity.CENTER
        card.addView(subtitleView, wrap(top = 6))
        coinView.setTextColor(0xFFFFE2A8.toInt())
        coinView.textSize = 28f
        card.addView(coinView, wrap(top = 12))

        button.gravity = Gravity.CENTER
        button.textSize = 16f
        button.setTextColor(0xFFE0483E.toInt())
        button.background = GradientDrawable().apply {
            setColor(0xFFFFE2A8.toInt())
            cornerRadius = dp(22).toFloat()
        }
        card.addView(button, LinearLayout.LayoutParams(dp(200), dp(44)).apply { topMargin = dp(16) })

        val records = TextView(activity)
        records.text = "查看大家手气 ›"
        records.setTextColor(0xFFFFE2A8.toInt())
        records.textSize = 12f
        records.gravity = Gravity.CENTER
        records.minHeight = dp(48)
        records.setOnClickListener { onRecords.invoke() }
        card.addView(records, wrap(top = 12))

        root.addView(card, FrameLayout.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Sets the button's text and whether it can be tapped; a tap runs [action]. */
    fun setButtonText(text: String, enabled: Boolean, action: Function0<*>) {
        button.text = text
        button.isEnabled = enabled
        button.alpha = if (enabled) 1f else 0.6f
        button.setOnClickListener(if (enabled) View.OnClickListener { action.invoke() } else null)
    }

    /** Shows the amount the user got, in place of the packet's countdown; the button then closes the card through [action]. */
    fun showRedPacketAmount(coinMinor: Long, action: Function0<*>) {
        tagView.text = "已领取"
        subtitleView.text = ""
        coinView.text = "$coinMinor 金币"
        setButtonText("知道了", true, action)
    }

    private fun dp(value: Int): Int = (value * density + 0.5f).toInt()

    private fun wrap(top: Int = 0) = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
    ).apply { topMargin = dp(top) }
}
