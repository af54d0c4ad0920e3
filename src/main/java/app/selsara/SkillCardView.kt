package app.selsara

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.media.OssUrlUtils
import com.bumptech.glide.c_2
import com.brinobex.voice.core.network.SkillMeta

/**
 * A skill's icon card, one per skill on the profile and talent pages: the skill's picture in a
 * rounded frame, or the first character of its name when it has no picture.
 */
class SkillCardView(context: Context) : FrameLayout(context) {
    private val icon = ImageView(context)
    private val initial = TextView(context)

    init {
        val radius = 12f * resources.displayMetrics.density
        background = GradientDrawable().apply {
            cornerRadius = radius
            setColor(Color.parseColor("#8E7CFF"))
        }
        clipToOutline = true
        addView(icon, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        initial.gravity = Gravity.CENTER
        initial.setTextColor(Color.WHITE)
        initial.textSize = 16f
        addView(initial, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun bind(meta: SkillMeta) {
        contentDescription = meta.name
        val url = meta.avatarUrl?.takeIf { it.isNotBlank() }?.let { OssUrlUtils.normalizeUrl(it) }
        initial.text = if (url == null) meta.name.take(1) else ""
        icon.visibility = if (url == null) GONE else VISIBLE
        if (url != null) {
            c_2.u(icon, url, false, 12f)
        }
    }
}
