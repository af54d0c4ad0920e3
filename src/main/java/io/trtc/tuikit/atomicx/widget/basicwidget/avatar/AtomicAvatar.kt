package io.trtc.tuikit.atomicx.widget.basicwidget.avatar

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/**
 * A round user avatar. The content names what it shows: an image URL, with the drawable shown
 * while it loads and when the URL is empty or fails.
 */
class AtomicAvatar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    sealed class AvatarContent {
        data class URL(val url: String, val placeholder: Int) : AvatarContent()
    }

    var content: AvatarContent? = null
        private set

    init {
        scaleType = ScaleType.CENTER_CROP
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        clipToOutline = true
    }

    fun setContent(content: AvatarContent) {
        this.content = content
        when (content) {
            is AvatarContent.URL -> {
                if (content.url.isEmpty()) {
                    setImageResource(content.placeholder)
                } else {
                    Glide.with(this)
                        .load(content.url)
                        .placeholder(content.placeholder)
                        .error(content.placeholder)
                        .into(this)
                }
            }
        }
    }
}
