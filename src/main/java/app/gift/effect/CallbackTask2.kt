/*
 * Runs one deferred callback chosen by type, casting target and payload to whatever that branch
 * expects. code serves as a status, request code, version or generation depending on the branch.
 * Types 0 to 12 cover player listeners, game, network detection, view tracking, list refresh, room
 * engine, toast, karaoke, activity result, completion and audio work. Any other type delivers an
 * event to a TreasureRoomOverlay's receiver. A target or payload of the wrong class for its type
 * throws ClassCastException when run.
 */
package app.gift.effect

import app.game.room.BelmeNexManager
import app.game.room.TreasureRoomOverlay
import app.luckywheel.AudioEffectSession
import app.luckywheel.RoomAudioPlayer
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.brinobex.voice.core.common.AppToast
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult as SyncResult
import event.EventReceiver
import gift.playback.RankStatusController
import io.trtc.tuikit.atomicx.karaoke.store.KaraokeStore
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.ArrayList
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import network.NetworkDetector
import tech.sud.gip.core.network.detection.INetworkDetectionListener
import tech.sud.gip.core.network.detection.NetworkDetectionResult
import tech.sud.gip.core.network.detection.NetworkDetectionStep
import tracking.ViewTask
import tracking.ViewTracker
import app.video.VideoConfig

class CallbackTask2(
    private val target: Any?,
    private val code: Int,
    private val p: Any?,
    private val type: Int,
) : Runnable {
    /**
     * This is the karaoke form: it fixes type 8, so run() goes to KaraokeStore.a.
     */
    constructor(code_ : Int, target_ : KaraokeStore, p_ : String) : this(target_, code_, p_, 8)

    /**
     * Takes the payload before code; otherwise it is identical to the primary constructor.
     */
    constructor(target_ : Any?, p_ : Any?, code_ : Int, type_ : Int) : this(target_, code_, p_, type_)

    override fun run() {
        when (type) {
            // Types 0 and 1 do nothing when the player has no listener.
            0 -> (target as EvaPlayer).animPlayer.listener?.let { it.onUserChanged(code, p as VideoConfig) }
            1 -> {
                (target as EvaPlayer).animPlayer.listener?.let { it.onFailed(code, p as String) }
            }
            2 -> {
                val manager = target as BelmeNexManager
                // A released manager skips both the restore lambda and the error message; a null
                // lambda still lets the error through.
                if (!manager.released) {
                    @Suppress("UNCHECKED_CAST")
                    val restore = p as (() -> Unit)?
                    restore?.invoke()
                    manager.onError("游戏操作未完成（$code）")
                }
            }
            3 -> {
                val detector = target as NetworkDetector
                val result = NetworkDetectionResult()
                result.code = code
                result.msg = p as String?
                val list = ArrayList<NetworkDetectionStep>()
                // Each step is copied via deepCopy into a new list rather than handing out the
                // detector's own records.
                for (record in detector.steps) list.add(record.step.deepCopy())
                result.stepList = list
                val listener: INetworkDetectionListener? = detector.listener
                listener?.onCompleted(result)
                detector.report(result)
                // Both references are cleared after report, so a second run of the same task skips
                // onCompleted.
                detector.callback = null
                detector.listener = null
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val reference = target as WeakReference<View>
                val view = reference.get()
                if (view != null) {
                    val tracked = ViewTracker.tracked
                    val current = tracked[view]
                    val task = p as ViewTask
                    // 仅处理仍是当前登记的任务
                    if (current === task && code == ViewTracker.generation) {
                        // An attached view goes to onAttached through the weak reference; a
                        // detached one goes to onDetached and leaves the tracked map.
                        if (view.isAttachedToWindow) {
                            ViewTracker.onAttached(reference, task)
                        } else {
                            ViewTracker.onDetached(view, task)
                            tracked.remove(view)
                        }
                    }
                }
            }
            5 -> {
                // 已脱离窗口时不再刷新
                val view = target as RecyclerView
                val controller = p as RankStatusController
                // code carries the version at scheduling time: a task made at version 3 does
                // nothing once the controller reaches 4, and nothing happens while it is disabled
                // or busy.
                if (view.isAttachedToWindow && controller.version == code && controller.enabled && !controller.busy) controller.refresh(true)
            }
            6 -> TUIRoomEngineImpl.E(code, target as TUIRoomEngineImpl, p as TUIRoomDefine.ActionCallback)
            // Only Toast.LENGTH_LONG selects showLong; every other code, LENGTH_SHORT included,
            // uses the short toast.
            7 -> if (code == Toast.LENGTH_LONG) AppToast.showLong(target as Context, p as String) else AppToast.show(target as Context, p as String)
            8 -> KaraokeStore.a(code ,target as KaraokeStore, p as String)
            10 -> {
                val registry = target as ActivityResultRegistry
                val exception = p as IntentSender.SendIntentException
                // The launcher for code receives a cancelled result whose intent carries the send
                // exception.
                registry.dispatchResult(
                    code,
                    Activity.RESULT_CANCELED,
                    Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception),
                )
            }
            9 -> {
                val registry = target as ActivityResultRegistry
                // value is the result a contract produced synchronously without starting an
                // activity.
                val value = (p as SyncResult<*>).value
                // The registry drops a result for an unknown request code, delivers it once to a
                // launched key's callback, or keeps it for later pickup when none is registered.
                registry.dispatchResult(code, value)
            }
            11 -> {
                (target as CompletionHandler).onFailure(code, p as String)
            }
            12 -> {
                val player    = target as RoomAudioPlayer
                val wantedSid = p as AudioEffectSession
                // 仅当仍是当前会话时处理
                if (player.currentSlot === wantedSid) {
                    // Code 0 only marks the session paused; any other code stops the spin audio.
                    if (code == 0) wantedSid.paused = true else player.stopSpinAudio()
                }
            }
            else -> ((target as TreasureRoomOverlay).callback as EventReceiver).onEvent(code, p as Serializable?)
        }
    }
}
