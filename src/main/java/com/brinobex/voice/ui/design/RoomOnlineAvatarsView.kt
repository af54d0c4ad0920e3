package com.brinobex.voice.ui.design

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import coil.load
import coil.transform.CircleCropTransformation
import app.media.OssUrlUtils

/**
 * The overlapping round avatars of a room card's online users: at most [MAX_AVATARS], each one
 * shifted by two thirds of its size. An empty list hides the stack.
 */
class RoomOnlineAvatarsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val sizePx = (20 * resources.displayMetrics.density).toInt()

    fun setAvatars(avatars: List<String>) {
        removeAllViews()
        val shown = avatars.take(MAX_AVATARS)
        visibility = if (shown.isEmpty()) GONE else VISIBLE
        shown.forEachIndexed { index, url ->
            val avatar = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(0xFFE0E0E0.toInt())
                }
                load(OssUrlUtils.normalizeUrl(url)) { transformations(CircleCropTransformation()) }
            }
            addView(avatar, LayoutParams(sizePx, sizePx).apply { marginStart = index * sizePx * 2 / 3 })
        }
    }

    companion object {
        const val MAX_AVATARS = 3
    }
}
