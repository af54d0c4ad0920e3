/*
 * Gives callers one object, AppUtils2, whose @JvmStatic members pass each call on to a
 * package-level function of app.report and return its result unchanged. Most members forward their
 * arguments as they are. The object keeps no state, so calls need no order.
 */
package app.report

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.fragment.app.FragmentActivity
import app.stat.StatContext
import com.brinobex.voice.core.network.Envelope
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage

/**
 * The callers name the top-level functions of AppUtils2.kt as `AppUtils2.x`; this object hands each
 * such call to the function that does the work, under the name the callers use.
 */
public object AppUtils2 {
    @JvmStatic public fun isImageMime(mime: String?): Boolean = app.report.isImageMime(mime)
    @JvmStatic public fun isVideoMime(mime: String?): Boolean = app.report.isVideoMime(mime)
    @JvmStatic public fun isAudioMime(mime: String?): Boolean = app.report.isAudioMime(mime)
    @JvmStatic public fun isContentUri(path: String): Boolean = app.report.isContentUri(path)
    @JvmStatic public fun isHttpUrl(url: String): Boolean = app.report.isHttpUrl(url)
    @JvmStatic public fun intToBytes(value: Int): ByteArray = app.report.intToBytes(value)
    /**
     * Callers use the name hexDecode, but hexToBytes does the work.
     */
    @JvmStatic public fun hexDecode(hex: String): ByteArray = hexToBytes(hex)
    @JvmStatic public fun addTimestamp(barrage: Barrage): Unit = app.report.addTimestamp(barrage)
    @JvmStatic public fun unwrapEnvelope(envelope: Envelope<*>): Any? = app.report.unwrapEnvelope(envelope)
    @JvmStatic public fun logErrorToFile(e: Exception, builder: StringBuilder, fileName: String): Unit =
        app.report.logErrorToFile(e, builder, fileName)
    @JvmStatic public fun logThrowable(statContext: StatContext?, key: String, detail: String, throwable: Throwable?): Unit =
        app.report.logThrowable(statContext, key, detail, throwable)
    /**
     * The two strings reach logEventPair in the same order, first then second.
     */
    @JvmStatic public fun sendEvent(statContext: StatContext?, key: String, first: String, second: String): Unit =
        logEventPair(statContext, key, first, second)
    @JvmStatic public fun createTextView(context: FragmentActivity, scale: Float, text: String, sizeValue: Int, color: Int): TextView =
        app.report.createTextView(context, scale, text, sizeValue, color)
    @JvmStatic public fun applySeatGridLayout(sizeValue: Int, root: View): Unit = app.report.applySeatGridLayout(sizeValue, root)
    /**
     * The block is typed on ConstraintLayout's LayoutParams. The group, the id and the block pass
     * to updateLayoutParams unchanged.
     */
    @JvmStatic public fun updateChildById(group: ViewGroup, viewId: Int, block: (LayoutParams) -> Unit): Unit =
        updateLayoutParams(group, viewId, block)
    /**
     * Unlike the other members, this one accepts a null view and then does nothing. scaleTextSizes
     * runs only for a non-null view.
     */
    @JvmStatic public fun applyUnitScale(view: View?, scale: Float) {
        if (view != null) scaleTextSizes(view, scale)
    }
}
