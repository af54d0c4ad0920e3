package com.callanex.uikit.livekit.features.anchorview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.clicks.RoomAudienceListener
import app.live2.LiveStreamManager
import com.callanex.uikit.livekit.component.barrage.BarrageStreamView
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.login.LoginStore

/**
 * The anchor's layer over the live video: the room's barrage stream [_barrageStreamView], which
 * greets joining audience (at most once per user within [q] ms when [p] says so; [r] holds when
 * each user was last greeted).
 */
class AnchorOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    @JvmField val _barrageStreamView: BarrageStreamView = BarrageStreamView(context)
    @JvmField var p: JoinGreetingMode = JoinGreetingMode.PER_USER_INTERVAL
    @JvmField var q: Long = 5000L
    @JvmField val r: MutableMap<String, Long> = HashMap()
    private var liveId: String = ""
    /** The anchor's live, which the audience member's disable-message card acts on. */
    @JvmField var anchorStore: LiveStreamManager? = null
    private val audienceListener = RoomAudienceListener(this, 1)

    init {
        addView(_barrageStreamView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows [liveId]'s barrage and greets its joining audience while attached. */
    fun init(liveId: String) {
        this.liveId = liveId
        val self = LoginStore.shared.loginState.loginUserInfo.value?.userID ?: ""
        _barrageStreamView.g(liveId, self, true)
        if (isAttachedToWindow) LiveAudienceStore.create(liveId).addLiveAudienceListener(audienceListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (liveId.isNotEmpty()) LiveAudienceStore.create(liveId).addLiveAudienceListener(audienceListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (liveId.isNotEmpty()) LiveAudienceStore.create(liveId).removeLiveAudienceListener(audienceListener)
        r.clear()
    }
}
