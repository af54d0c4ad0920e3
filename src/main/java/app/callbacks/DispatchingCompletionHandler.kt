/*
 * Routes the results of several asynchronous operations through one CompletionHandler class, with
 * the integer kind deciding what each outcome does to target. Depending on kind, target is a
 * result lambda, another handler to forward to, a view or dialog to update or close, or a
 * LambdaHolder. Kinds 2 and 6 wrap another DispatchingCompletionHandler, so one result can pass
 * through two levels, each logging on its own. Both callbacks cast target by kind, so a kind
 * paired with the wrong target type throws ClassCastException on the first callback.
 */
package app.callbacks

import android.app.Activity
import anchor.AnchorStore
import battle.BattleRequestView
import battleobserver.BattleObserver
import app.welbevio.InteractionRunnable
import cohostpanel.LanriTorPanel
import com.callanex.uikit.livekit.lantaren.interaction.lanritor.InteractionManagerView
import com.brinobex.voice.core.common.VoiceLog
import app.tornerix.LambdaHolder
import common.ErrorHandler
import app.auction.battle.BattleView as BattleCountdownDialog
import app.livekit.seat.LanriTorOperatePanel as OperationDialog
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import livelist.LiveListStore
import microphone.MicrophoneManager
import preview.LivePreviewView
import roomlist.RoomListManager

/**
 * [CompletionHandler] shared by several call sites; [kind] selects the call site
 * and [target] is the object that call site works on.
 */
class DispatchingCompletionHandler(
    val kind: Int,
    val target: Any,
) : CompletionHandler {
    /** Callback for the LoginStore login result: (success, code, desc). */
    constructor(onResult: (Boolean, Int, String) -> Unit) : this(0, onResult)

    /**
     * The suppression covers casts to function types (kinds 0 and 8), which cannot be checked at
     * runtime because of type erasure.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onFailure(code: Int, desc: String) {
        // A when matches by value, so any kind outside 0 to 10 lands in else and must come with an
        // OperationDialog target.
        when (kind) {
            0 -> {
                VoiceLog.e("LoginStore login failed, code=$code, desc=$desc", "TuiLoginManager")
                (target as (Boolean, Int, String) -> Unit).invoke(false, code, desc)
            }
            1 -> {
                LiveListStore.logger.info("fetchLiveList onFailure. code:$code,desc:$desc")
                (target as CompletionHandler).onFailure(code, desc)
            }
            2 -> {
                RoomListManager.logger.info("fetchLiveList failed:code:$code,desc:$desc")
                // Kind 2 shows the error here and then forwards to the wrapped handler, which may
                // report the same code again.
                ErrorHandler.onError(code)
                (target as DispatchingCompletionHandler).onFailure(code, desc)
            }
            3 -> ErrorHandler.onError(code)
            4 -> Unit
            5 -> {
                val view = target as LivePreviewView
                val message = "startPreview onFailure. code:$code,desc:$desc"
                view.logger.info(message)
                ErrorHandler.onError(code)
                val context = view.context
                // The preview's screen closes on failure only when the view's context is an
                // Activity; any other context leaves it open.
                if (context is Activity) {
                    context.finish()
                }
            }
            6 -> {
                MicrophoneManager.logger.info("startMicrophone failed:code:$code,desc:$desc")
                (target as DispatchingCompletionHandler).onFailure(code, desc)
            }
            7 -> {
                (target as BattleRequestView).logger.info("respondToBattle failed:code:$code,desc:$desc")
                ErrorHandler.onError(code)
            }
            // When handler is null, the failure is dropped with no log and no error shown.
            8 -> (target as LambdaHolder).handler?.invoke(code, desc) // a builder may set only the success step
            10 -> {
                (target as BattleCountdownDialog).logger.info(
                    "BattleCountdownDialog cancelBattle failed:code:$code,desc:$desc"
                )
                ErrorHandler.onError(code)
            }
            9 -> Unit
            else -> {
                ErrorHandler.onError(code)
                (target as OperationDialog).dismiss()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess() {
        when (kind) {
            0 -> {
                VoiceLog.i("LoginStore login success", "TuiLoginManager")
                (target as (Boolean, Int, String) -> Unit).invoke(true, 0, "")
            }
            1 -> {
                LiveListStore.logger.info("fetchLiveList onSuccess.")
                (target as CompletionHandler).onSuccess()
            }
            2 -> {
                RoomListManager.logger.info("fetchLiveList onSuccess.")
                (target as DispatchingCompletionHandler).onSuccess()
            }
            3 -> {
                val view = target as InteractionManagerView
                // Kind 3 clears the request flag, selection and items before closing the panel,
                // then posts InteractionRunnable with mode 2 so it runs after this callback
                // returns.
                view.requesting = false
                view.currentTarget = null
                view.items = emptyList()
                val panel = view.panel
                panel?.dismiss()
                view.post(InteractionRunnable(view, 2))
            }
            4 -> (target as LanriTorPanel).dismiss()
            5 -> {
                val view = target as LivePreviewView
                view.logger.info("startPreview onSuccess")
                val onStartPreviewSuccess = view.onStartPreviewSuccess
                onStartPreviewSuccess?.invoke()
            }
            6 -> (target as DispatchingCompletionHandler).onSuccess()
            7 -> {
                val anchorStore: AnchorStore? = (target as BattleRequestView).anchorStore
                // The pending battle request is cleared only when both anchorStore and its
                // battleState exist; otherwise success changes nothing.
                if (anchorStore != null) {
                    val battleState = anchorStore.battleState
                    if (battleState != null) {
                        battleState.receivedRequest.update(null)
                    }
                }
            }
            // A holder set up for failures alone (SeatCompletionSetter, MicCompletionHandler) has no success action.
            8 -> ((target as LambdaHolder).action as (() -> Unit)?)?.invoke()
            // Kind 9 ignores failure, and on success resets the observer's battle state.
            9 -> (target as BattleObserver).store.battleState.reset()
            10 -> Unit
            else -> (target as OperationDialog).dismiss()
        }
    }
}
