/*
 * Builds the row entirely in code. A horizontal LinearLayout holds a 36dp avatar and a vertical
 * text column that takes the remaining width. dp sizes are converted by the display density.
 */
package app.newbie

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.c_2
import com.brinobex.voice.R
import com.brinobex.voice.core.network.NewbieView

/**
 * One row of the newbie square: the round avatar, the nickname (the user id when there is none)
 * and the show id below it; a tap on the row runs [onClick].
 */
fun createUserRow(activity: Activity, user: NewbieView, onClick: () -> Any?): View {
    val density = activity.resources.displayMetrics.density
    // Truncates toward zero: at density 2.75, dp(36) gives 99 px.
    fun dp(value: Int): Int = (value * density).toInt()
    val row = LinearLayout(activity)
    row.orientation = LinearLayout.HORIZONTAL
    row.gravity = Gravity.CENTER_VERTICAL
    row.setPadding(0, dp(12), 0, dp(12))

    val avatar = ImageView(activity)
    avatar.layoutParams = LinearLayout.LayoutParams(dp(36), dp(36))
    c_2.u(avatar, user.avatarUrl, true)
    row.addView(avatar)

    val texts = LinearLayout(activity)
    texts.orientation = LinearLayout.VERTICAL
    // Zero width with weight 1 lets the column fill what the avatar and its 10dp margin leave, so
    // long names ellipsize instead of widening the row.
    val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
    params.marginStart = dp(10)
    texts.layoutParams = params
    val name = TextView(activity)
    // A blank nickname, not only a null one, falls back to the user id.
    name.text = user.nickname?.takeIf { it.isNotBlank() } ?: user.userId
    name.setTextColor(ContextCompat.getColor(activity, R.color.voice_text_primary))
    name.textSize = 14f
    name.maxLines = 1
    name.ellipsize = TextUtils.TruncateAt.END
    texts.addView(name)
    val detail = TextView(activity)
    // Without a show id the detail line stays empty rather than showing the label alone.
    detail.text = user.showId?.let { "ID $it" } ?: ""
    detail.setTextColor(ContextCompat.getColor(activity, R.color.voice_text_secondary))
    detail.textSize = 12f
    texts.addView(detail)
    row.addView(texts)

    row.setOnClickListener { onClick() }
    return row
}
