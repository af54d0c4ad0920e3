package svga

import android.app.Activity
import com.opensource.svgaplayer.SVGAImageView

/** What a full-screen SVGA effect does when its movie can't be loaded. */
object SvgaHelper {
    /** Stops the view and drops the frame it shows. */
    @JvmStatic
    fun releaseView(view: SVGAImageView) {
        view.stopAnimation(true)
    }

    /** Closes the effect's screen, unless it is already closing. */
    @JvmStatic
    fun finishActivity(activity: Activity) {
        if (!activity.isFinishing) activity.finish()
    }
}
