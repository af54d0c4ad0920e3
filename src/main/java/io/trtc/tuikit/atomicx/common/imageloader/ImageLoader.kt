package io.trtc.tuikit.atomicx.common.imageloader

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads images into views; the placeholder shows while loading and when the URL is empty or the
 * load fails (0 for none).
 */
object ImageLoader {
    @JvmStatic
    fun load(context: Context, imageView: ImageView, url: String?, placeholder: Int) {
        if (url.isNullOrEmpty()) {
            Glide.with(context).clear(imageView)
            if (placeholder != 0) imageView.setImageResource(placeholder) else imageView.setImageDrawable(null)
            return
        }
        var request = Glide.with(context).load(url)
        if (placeholder != 0) request = request.placeholder(placeholder).error(placeholder)
        request.into(imageView)
    }

    /** Stops any load into [imageView] and empties it. */
    @JvmStatic
    fun clear(context: Context, imageView: ImageView) {
        Glide.with(context).clear(imageView)
        imageView.setImageDrawable(null)
    }
}
