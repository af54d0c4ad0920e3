/*
 * Implements several one-argument room callbacks in one class. caseIndex picks which action invoke
 * runs against the bound LantaRenRootView, and the argument is cast to the type that action
 * expects. The actions cover barrage sending with validation and a single in-flight request, chat
 * layout updates, gift messages, SVGA effect playback, a bounded arrival queue, and wiring of a
 * LambdaHolder. invoke returns Unit in every case.
 */
package app.lantaren.ui

import app.callbacks2.CompanionState
import app.tornerix.BarrageSendGuard
import app.tornerix.LambdaHolder
import app.roomlayout.updateChatLayout
import app.lantaren.content.ArrivalEvent
import app.lantaren.content.TokenCompletionHandler
import com.tencent.qcloud.tuicore.YouthModeGuard
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.component.barrage.BarrageInputView
import com.callanex.uikit.livekit.component.gift.playback.GiftEffectAsset
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast
import kotlin.jvm.internal.Lambda

/**
 * One-argument callback bound to a [LantaRenRootView]; [caseIndex] selects the action.
 */
class LantaRenLambda(
    val roomView: LantaRenRootView,
    val caseIndex: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val phrase = p1 as String
                val input = roomView.bottomMenuView.findViewById<BarrageInputView>(R.id.rl_barrage_button)
                // When interaction is blocked, the phrase is dropped without any feedback.
                if (!YouthModeGuard.interactionBlocked()) {
                    val pending = input.e
                    // A blank room id or missing pending state shows a warning toast instead of
                    // sending.
                    if (!input.roomId.isBlank() && pending != null) {
                        // Only one barrage request may be in flight at a time
                        if (pending.pendingId == null) {
                            val text = phrase.trim()
                            var rejection: String? = null
                            // Length is checked after trimming, so "  hi  " is sent as "hi" and
                            // whitespace-only input is rejected as empty. 200 characters pass and
                            // 201 are rejected.
                            if (text.length == 0) {
                                rejection = "输入不能为空"
                            } else if (text.length > 200) {
                                rejection = "消息不能超过200字"
                            } else {
                                // The optional guard runs last, and any non-blank string it
                                // returns rejects the send.
                                val guard = BarrageSendGuard.check
                                if (guard != null) {
                                    rejection = guard.invoke()
                                }
                            }
                            if (rejection != null && !rejection.isBlank()) {
                                pending.onRejected(rejection)
                            } else {
                                // Each send takes the next token and records it as pending; the
                                // completion handler is given the same token and text.
                                val token = pending.nextId + 1
                                pending.nextId = token
                                pending.pendingId = token
                                pending.fireAction(text, TokenCompletionHandler(pending, token, text))
                            }
                        }
                    } else {
                        AtomicToast.show(
                            input.context,
                            "房间尚未就绪，请稍后重试",
                            AtomicToast.Style.WARNING,
                            duration = AtomicToast.Duration.LONG
                        )
                    }
                }
            }
            1 -> {
                val enabled = p1 as Boolean
                // The enabled flag is combined with the view's game mode and the companion stage.
                roomView.layoutRoot.updateChatLayout(enabled, roomView.inGameMode, CompanionState.isCompanionStage())
            }
            2 -> {
                val gift = p1 as LantaRenGiftIm
                roomView.onGiftMessage(gift)
            }
            3 -> {
                val path = p1 as String
                // Without an effect manager nothing plays. Only paths ending in .svga, in any
                // letter case, are played, fitted to width.
                val player = roomView.obtainEffectManager() ?: return Unit
                if (path.endsWith(".svga", true)) {
                    player.playAsset(GiftEffectAsset(
                        format = "SVGA",
                        url = path,
                        fitMode = "FIT_WIDTH"
                    ), false)
                }
            }
            4 -> {
                val event = p1 as ArrivalEvent
                val pop = roomView.arrivalFlyPanel ?: return Unit
                // Arrivals need a running panel, a wealth level of at least 20 and a non-blank
                // nickname, and shownSet drops repeated event ids. The queue holds at most 4: with
                // 4 waiting, the oldest is removed before appending. showNext starts only when the
                // panel is not busy.
                if (pop.stopped || event.wealthLevel < 20) return Unit
                if (event.nickname.isBlank()) return Unit
                if (!pop.shownSet.add(event.eventId)) return Unit
                if (pop.queue.size >= 4) pop.queue.removeFirst()
                pop.queue.addLast(event)
                if (!pop.busy) pop.showNext()
            }
            5 -> {
                val gift = p1 as LantaRenGiftIm
                roomView.onGiftMessage(gift)
            }
            else -> {
                // Any caseIndex outside 0..5 expects a LambdaHolder and fills in both its action
                // and its handler.
                val holder = p1 as LambdaHolder
                holder.action = RoomStateLambda(roomView, 5)
                holder.handler = ErrorCallbackLambda.microphoneError
            }
        }
        return Unit
    }
}
