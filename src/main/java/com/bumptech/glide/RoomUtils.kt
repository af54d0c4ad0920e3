package com.bumptech.glide

import android.widget.ImageView

/**
 * The avatar and cover loads of the room and profile lists, under the names those lists call:
 * [c_2.u] loads [url] into the view, cropped to a circle or with rounded corners.
 */
object RoomUtils {
    /** [c_2.v]: every argument given, mask naming the ones left at their defaults. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, isCircle: Boolean, cornerRadius: Float, mask: Int) =
        c_2.v(view, url, isCircle, cornerRadius, mask)

    @JvmStatic
    @JvmOverloads
    fun loadRoundedImageDefaults(view: ImageView, url: String?, isCircle: Boolean = false, cornerRadius: Float = 0f, mask: Int = 0) =
        c_2.u(view, url, isCircle, cornerRadius)
}
