package io.trtc.tuikit.atomicxcore.api.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.tencent.cloud.tuikit.engine.common.TUIVideoView
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger
import io.trtc.tuikit.atomicxcore.impl.view.room.DialogClickListener
import io.trtc.tuikit.atomicxcore.impl.view.room.RoomParticipantViewHelper

/**
 * Hosts a TUIVideoView and acts as its own touch listener, so touch handling lives in the helper
 * rather than in listeners set by callers.
 */
class RoomParticipantView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnTouchListener {
    // Object identity hash
    internal val oid: Int = this.hashCode()

    // 日志
    internal val log: RtcLogger = ViewHandleFactory.createHandle(
        "RoomParticipantView",
        "file",
        "AtomicXCore-Room",
        "RoomParticipantView"
    )

    // Internal properties
    internal val videoView: TUIVideoView = TUIVideoView(context.applicationContext)
    internal var isActive = false
    internal var fillMode: FillMode? = null
    internal var streamType: VideoStreamType? = null
    internal var participant: RoomParticipant? = null
    internal var clickListener: OnClickListener? = null
    internal var measureLayoutRunnable: Runnable? = null

    // Touch tracking
    internal var pressedPoint1X = 0f
    internal var pressedPoint1Y = 0f
    internal var pressedPoint2X = 0f
    internal var pressedPoint2Y = 0f
    internal var touchDownPointX: Float = 0f
    internal var touchDownPointY: Float = 0f
    internal var distBeforeMove: Double = 0.0
    internal var distAfterMove: Double = 0.0
    internal var isClickAction: Boolean = false

    /**
     * The helper sets up the view before the touch listener is attached.
     */
    init {
        RoomParticipantViewHelper.initInternal(this)
        setOnTouchListener(this)
    }

    /**
     * Initialize participant view.
     *
     * @param streamType Video stream type (camera or screen sharing)
     * @param participant Target participant
     */
    fun init(streamType: VideoStreamType, participant: RoomParticipant) {
        // Both fields are stored before the active check because the helper is handed this view
        // and can read them.
        this.streamType = streamType
        this.participant = participant
        if (RoomParticipantViewHelper.isParticipantActive(this)) {
            RoomParticipantViewHelper.startPlayVideo(this, streamType, participant)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        RoomParticipantViewHelper.resetTransform(this)
    }

    /**
     * The stream is updated before super, while the view is still attached to its window.
     */
    override fun onDetachedFromWindow() {
        RoomParticipantViewHelper.updateVideoStream(this)
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only width changes are checked; a change in height alone never switches streams.
        if (w != oldw && RoomParticipantViewHelper.isParticipantActive(this)) {
            val participant = participant
            if (participant != null) {
                // 检查是否需要调整视频流大小
                val userId = participant.userID
                val helper = DialogClickListener.getInstance()
                // Users with no registered listener are left unchanged.
                val listener = helper.checkedListeners[userId] ?: return
                // Low stream when at least 5 stream views exist and the new width is at most 960
                // px. For example, 6 views at 540 px give CAMERA_STREAM_LOW, while 4 views at
                // any width give CAMERA_STREAM.
                val isLowResolution = (helper.streamViews.size >= 5 && w <= 960)
                val originStreamType = if (isLowResolution) {
                    // 小窗口观看使用小流
                    TUIRoomDefine.VideoStreamType.CAMERA_STREAM_LOW
                } else {
                    // 大窗口观看使用大流
                    TUIRoomDefine.VideoStreamType.CAMERA_STREAM
                }
                // Switches only on a mismatch, so repeated resizes at the same size make no switch
                // call.
                if (originStreamType != listener.streamType) {
                    // 切换视频流大小
                    // Posted: the switch reads the video view's width, which is set only when this
                    // view lays out its children after onSizeChanged.
                    post { DialogClickListener.getInstance().switchVideoStream(userId, videoView) }
                }
            }
        }
    }

    // Touch event handler
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return RoomParticipantViewHelper.handleTouchEvent(this, view, event)
    }

    /**
     * Every layout request posts the runnable, so it runs after the current layout call returns.
     */
    override fun requestLayout() {
        super.requestLayout()
        measureLayoutRunnable?.let { post(it) }
    }

    /**
     * Set view as active/inactive state.
     *
     * @param isActive true means active, false means inactive, default is inactive
     */
    fun setActive(isActive: Boolean) {
        this.isActive = isActive
        if (!isActive) {
            RoomParticipantViewHelper.updateVideoStream(this)
        } else {
            if (RoomParticipantViewHelper.isParticipantActive(this)) {
                // Depends on streamType and participant being set whenever the helper reports the
                // participant active.
                RoomParticipantViewHelper.startPlayVideo(this, streamType!!, participant!!)
            }
        }
    }

    /**
     * Also kept in a field so internal code holding this view can reach the listener.
     */
    override fun setOnClickListener(clickListener: OnClickListener?) {
        super.setOnClickListener(clickListener)
        this.clickListener = clickListener
    }

    /**
     * Set video view fill mode.
     *
     * @param fillMode Video view fill mode
     */
    fun setFillMode(fillMode: FillMode) {
        // The mode is kept even while inactive and is applied only when the participant is active.
        this.fillMode = fillMode
        if (RoomParticipantViewHelper.isParticipantActive(this)) {
            RoomParticipantViewHelper.applyRenderParams(
                streamType!!,
                participant!!,
                fillMode
            )
        }
    }

    /**
     * Update participant.
     *
     * @param participant Target participant
     */
    fun updateParticipant(participant: RoomParticipant) {
        this.participant = participant
        if (RoomParticipantViewHelper.isParticipantActive(this)) {
            RoomParticipantViewHelper.startPlayVideo(this, streamType!!, participant)
        }
    }

    /**
     * Update video stream type.
     *
     * @param streamType Video stream type (camera or screen sharing)
     */
    fun updateStreamType(streamType: VideoStreamType) {
        this.streamType = streamType
        if (RoomParticipantViewHelper.isParticipantActive(this)) {
            RoomParticipantViewHelper.startPlayVideo(this, streamType, participant!!)
        }
    }
}
