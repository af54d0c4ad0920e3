package io.trtc.tuikit.atomicx.common.util

import android.content.Context
import android.content.res.Resources

/** Screen sizes and dp conversion. */
object ScreenUtil {
    /** [dpValue] in pixels, rounded, at the screen's density. */
    @JvmStatic
    fun dip2px(dpValue: Float): Int = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
