package app.live.barrage

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads a barrage image into its view; the badge over it says what is happening until the image
 * is shown, and tells a failed load to tap for another try.
 */
class BarrageImageTarget(
    private val holder: BarrageViewHolder,
    view: ImageView,
) : CustomViewTarget<ImageView, Drawable>(view) {

    override fun onResourceLoading(placeholder: Drawable?) {
        view.setImageDrawable(placeholder)
        holder.imageBadge.text = "图片加载中…"
        holder.imageBadge.visibility = View.VISIBLE
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        view.setImageDrawable(resource)
        holder.imageBadge.visibility = View.GONE
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setImageDrawable(errorDrawable)
        holder.imageBadge.text = "图片加载失败，点击重试"
        holder.imageBadge.visibility = View.VISIBLE
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        view.setImageDrawable(placeholder)
    }
}
