/*
 * Barrage input bar for a live room. bindRoom builds the edit dialog and tap handlers for a
 * non-empty room id. subscribeBarrage invalidates any earlier send request and builds a new one
 * over the room's BarrageStore, wrapped into the send state. attachListeners registers a live-list
 * listener and the prefill event, and unsubscribeBarrage removes both again, invalidates the
 * request and dismisses the dialog.
 */
package com.callanex.uikit.livekit.component.barrage

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.barrage.ui2.EditPresenter
import app.clicks.LiveListListener
import app.moment.SwitchLambda
import app.ui.action.CallbackAction
import app.util5.DispatchLambda
import app.util5.StringUtils2
import app.lantaren.content.InputClickListener
import com.tencent.cloud.tuikit.engine.extension.internal.SmallJobRunnable
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import app.livecomponent.BaseBarrageView
import app.subscription.CheckedChangeListener

@SuppressLint("ViewConstructor")
class BarrageInputView(
    context: Context, attrs: AttributeSet?) : BaseBarrageView(context, attrs, 0), ITUINotification {
    @JvmField
    var inputDialog: EditPresenter? = null
    /**
     * Read only when bindRoom builds the dialog, so changing it later has no effect until the next
     * bind.
     */
    @JvmField
    var sendEnabled = false
    /**
     * Replaced on every subscription. Before that, and on unsubscribe, its version is bumped and
     * its pending value dropped.
     */
    @JvmField
    var pendingRequest: CheckedChangeListener? = null
    /**
     * The send state of the room's quick phrases (LantaRenLambda kind 0): sends through the current
     * subscription, shows a rejection as a warning and hands a sent text to the subscription.
     */
    @JvmField
    var e: app.token.TokenState? = null
    /**
     * Kept as one fixed instance so the removal in unsubscribeBarrage matches the registration in
     * attachListeners.
     */
    @JvmField
    val liveListListener = LiveListListener(this, 10)
    /** Set once by a host that restyles the input (the room's bottom bar), which then rebuilds the input dialog. */
    @JvmField
    var customStyle = false

    /** Binds the input to a live; same as [bindRoom]. */
    fun setLiveId(liveId: String) = bindRoom(liveId)

    init {
        LayoutInflater.from(context).inflate(R.layout.livekit_barrage_view_send, this)
    }

    override fun attachListeners() {
        LiveListStore.shared().addLiveListListener(liveListListener)
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_PREFILL_BARRAGE", this)
    }

    override fun bindRoom(roomId: String) {
        super.bindRoom(roomId)
        // If the room id is empty after the base binding, no dialog or click handlers are set up.
        if (this.roomId.isEmpty()) return

        inputDialog = EditPresenter(context, this.roomId, sendEnabled)

        // The whole view and the emoticon button share one listener type, told apart by kind 0 and
        // 1.
        setOnClickListener(InputClickListener(this, 0))
        findViewById<View>(R.id.rl_emoticons).setOnClickListener(InputClickListener(this, 1))
    }

    override fun subscribeBarrage() {
        // Invalidate the previous subscription before creating a new one
        pendingRequest?.let {
            it.version += 1L
            it.pending = null
        }
        val roomId = this.roomId
        val barrageStore = BarrageStore.create(roomId)
        pendingRequest = CheckedChangeListener(
            CallbackAction(8, barrageStore, this),
            DispatchLambda(roomId, 28),
            SwitchLambda(29, this)
        )
        // Held in a local so the lambdas below keep calling this request even after a later
        // subscription replaces pendingRequest.
        val request = pendingRequest!!
        e = app.token.TokenState(
            { text, completion -> request.send.invoke(text, completion) },
            { reason ->
                io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast.show(
                    context, reason, io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast.Style.WARNING
                )
            },
            { text -> request.onSent.invoke(text) },
        )
    }

    override fun unsubscribeBarrage() {
        pendingRequest?.let {
            it.version += 1L
            it.pending = null
        }
        inputDialog?.dismiss()
        LiveListStore.shared().removeLiveListListener(liveListListener)
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_PREFILL_BARRAGE", this)
    }

    /**
     * Events whose roomId or barrageText is missing or not a String are dropped silently.
     */
    override fun onNotifyEvent(key: String, subKey: String, param: Map<String, Any>?) {
        if (!subKey.equals("EVENT_SUB_KEY_PREFILL_BARRAGE")) {
            return
        }
        val targetRoomId = param?.get("roomId") as? String ?: return
        val prefillText = param["barrageText"] as? String ?: return
        // Text meant for another room is ignored. Matching text is handed on through post, so it
        // runs on the view's message queue after this call returns.
        if (targetRoomId.equals(this.roomId) && !StringUtils2.y(prefillText)) {
            post(SmallJobRunnable(this, targetRoomId, prefillText, 25))
        }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
