/*
 * Places seat views over a template canvas. Each child carries its SeatInfo as its tag, and its
 * region, given in canvas units, is scaled uniformly to the view. onMeasure saves the measured
 * size as the design size and then sizes the children; computeScale and onLayout both read that
 * size, so measure must run before layout. A layout with one seat, or a seat covering the whole
 * canvas, fills the view. Template 601 uses cover scaling with centering offsets, and when the
 * local user holds a seat, its small seats are pinned to the right edge.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live.layer

import android.content.Context
import android.graphics.Point
import android.util.SparseArray
import android.widget.FrameLayout
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger
import io.trtc.tuikit.atomicxcore.impl.live.SeatLayout

class SeatTemplateView(context: Context, roomId: String) : FrameLayout(context) {

    /**
     * Identity hash used only to tell instances apart in log lines.
     */
    private val instanceId = hashCode()
    private val logger: RtcLogger = ViewHandleFactory.createHandle("TemplateView", "file", "AtomicXCore-Live", "TemplateView")

    init {
        logger.sendLog(0, "TemplateView new OID:$instanceId, roomId:$roomId")
    }

    /**
     * Starts at 720x1280 dp converted to pixels and rounded. onMeasure overwrites it with the
     * measured size, but only once a template with seats is set.
     */
    private var designWidth: Int = (720 * context.resources.displayMetrics.density + 0.5f).toInt()
    private var designHeight: Int = (1280 * context.resources.displayMetrics.density + 0.5f).toInt()
    var template: SeatLayout? = null
    var isBackgroundTransparent: Boolean = false
    
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val template = this.template ?: return
        if (template.seatList.isNullOrEmpty()) return

        designWidth = measuredWidth
        designHeight = measuredHeight

        if (isBackgroundTransparent) {
            setBackgroundResource(android.R.color.transparent)
        }

        val count = childCount
        if (count <= 0) return

        // isFullCanvasSeat returns true for a null seat only when there is a single seat, so in
        // that case only the first child is measured, at the full view size.
        val isCenter = isFullCanvasSeat(template, null)
        if (isCenter) {
            val child = getChildAt(0)
            child.measure(
                MeasureSpec.makeMeasureSpec(designWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(designHeight, MeasureSpec.EXACTLY)
            )
            return
        }

        val scale = computeScale(template)
        for (i in 0 until count) {
            val child = getChildAt(i)
            // Each child must carry a SeatInfo tag, since the cast runs before the GONE check.
            val seatInfo = child.tag as SeatInfo
            if (child.visibility == GONE) continue

            // Sizes are truncated after scaling: a 360x640 region at scale 1.5 gives 540x960.
            var width = (seatInfo.region.w * scale).toInt()
            var height = (seatInfo.region.h * scale).toInt()

            if (isFullCanvasSeat(template, seatInfo)) {
                width = designWidth
                height = designHeight
            }

            child.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
    }
    
    /**
     * Fits the canvas inside the view by matching the dimension that is relatively larger. For
     * example, a 2000x1000 canvas in a 1000x1000 view gets 1000/2000 = 0.5. Template 601 instead
     * matches the other dimension, so the same case gives 1000/1000 = 1.0 and the canvas overflows
     * the width.
     */
    fun computeScale(template: SeatLayout): Float {
        val canvasRatio = template.canvas.w.toFloat() / template.canvas.h.toFloat()
        val designRatio = designWidth.toFloat() / designHeight.toFloat()
        return if (canvasRatio >= designRatio) {
            if (601 == template.canvas.templateID) {
                // Template 601 scales the canvas to fill the view height
                val leftWidth = template.canvas.w * designHeight.toFloat() / template.canvas.h.toFloat()
                leftWidth / template.canvas.w.toFloat()
            } else {
                designWidth.toFloat() / template.canvas.w
            }
        } else {
            if (601 == template.canvas.templateID) {
                // Template 601 scales the canvas to fill the view width
                val leftHeight = template.canvas.h * designWidth.toFloat() / template.canvas.w.toFloat()
                leftHeight / template.canvas.h.toFloat()
            } else {
                designHeight.toFloat() / template.canvas.h
            }
        }
    }
    
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val template = this.template
        val seatList = template?.seatList
        if (seatList.isNullOrEmpty()) {
            super.onLayout(changed, left, top, right, bottom)
            return
        }

        val count = childCount
        if (count <= 0) {
            super.onLayout(changed, left, top, right, bottom)
            return
        }

        val s = checkNotNull(template)
        // True when any seat belongs to the user returned by TUIRoomEngine.getSelfInfo(). Under
        // template 601 this switches small seats from centering offsets to right-edge pinning.
        val existLocalSeat = seatList.any { it != null && TUIRoomEngine.getSelfInfo().userId == it.userInfo.userID }

        val scale = computeScale(s)
        for (i in 0 until count) {
            val child = getChildAt(i)
            val seatInfo = child.tag as SeatInfo
            val offset = Point(0, 0)

            if (601 == s.canvas.templateID) {
                // Only seats smaller than the canvas in both dimensions are shifted; full-size
                // seats keep a zero offset.
                if (!existLocalSeat && seatInfo.region.h < s.canvas.h && seatInfo.region.w < s.canvas.w) {
                    // Shift small seats so the scaled canvas is centered in the view
                    val canvasRatio = s.canvas.w.toFloat() / s.canvas.h.toFloat()
                    val designRatio = designWidth.toFloat() / designHeight.toFloat()
                    val leftWidth = s.canvas.w * designHeight.toFloat() / s.canvas.h.toFloat()
                    val leftHeight = s.canvas.h * designWidth.toFloat() / s.canvas.w.toFloat()
                    // The offset is half of the scaled canvas's overflow. A 2000x1000 canvas in a
                    // 1000x1000 view scales to 2000 wide, so offset.x = 2000/2*(1-1/2) = 500.
                    if (canvasRatio >= designRatio) {
                        offset.x = (leftWidth / 2 * (1 - designRatio / canvasRatio)).toInt()
                    } else {
                        offset.y = (leftHeight / 2 * (1 - canvasRatio / designRatio)).toInt()
                    }
                }
            }

            var left = (seatInfo.region.x * scale - offset.x).toInt()
            var top = (seatInfo.region.y * scale - offset.y).toInt()

            if (601 == s.canvas.templateID &&
                existLocalSeat &&
                seatInfo.region.h < s.canvas.h &&
                seatInfo.region.w < s.canvas.w
            ) {
                // With the local user seated, small seats are aligned to the right edge with a 12dp margin
                left = designWidth - child.measuredWidth - (12 * context.resources.displayMetrics.density + 0.5f).toInt()
                top = (seatInfo.region.y * scale - offset.y).toInt()
            }

            // Each child is placed at the size onMeasure gave it, either its scaled region or the
            // full view.
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
    }
    
    /** Seats whose widget view could not be built yet; a seat is listed once, by index and user. */
    val pendingSeats = mutableListOf<SeatInfo>()

    /**
     * Seats are deduplicated by index plus user id. Adding the same seat again keeps the first
     * entry.
     */
    fun addPendingView(seatInfo: SeatInfo) {
        if (pendingSeats.none { it.index == seatInfo.index && it.userInfo.userID == seatInfo.userInfo.userID }) {
            pendingSeats.add(seatInfo)
        }
    }

    /**
     * Drops every entry with the same index and user id; a seat that is not listed leaves the list
     * unchanged.
     */
    fun removePendingView(seatInfo: SeatInfo) {
        pendingSeats.removeAll { it.index == seatInfo.index && it.userInfo.userID == seatInfo.userInfo.userID }
    }

    /**
     * With more than one seat, a seat counts as full-canvas only if its region equals the canvas
     * size exactly, and a null seat never does. With a null, empty or single-entry seat list,
     * every call returns true.
     */
    fun isFullCanvasSeat(template: SeatLayout, seatInfo: SeatInfo?): Boolean {
        if (template.seatList != null && template.seatList.size > 1) {
            return seatInfo != null &&
                seatInfo.region.w == template.canvas.w &&
                seatInfo.region.h == template.canvas.h
        }
        return true
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // A value other than the three constants below makes the SparseArray lookup return null,
        // which is what gets logged.
        logger.sendLog(0, "setVisibility OID:$instanceId visibility:${visibilityNames[visibility]}")
    }

    companion object {
        private val visibilityNames = SparseArray<String>().apply {
            put(VISIBLE, "VISIBLE")
            put(INVISIBLE, "INVISIBLE")
            put(GONE, "GONE")
        }
    }
}
