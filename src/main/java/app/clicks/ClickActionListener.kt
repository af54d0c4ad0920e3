/*
 * Routes every click through one when on action, with target cast to the type that branch expects,
 * so each action number is tied to one target type and a mismatch fails with a ClassCastException
 * at click time. Most branches forward to a method or callback on the target. A few carry their
 * own logic, such as the like batching, the password visibility toggle and the game selection
 * check. Any action outside 0 to 28 falls through to the network info branch.
 */
package app.clicks

import app.textfield.ClearTextDelegate
import app.textfield.ToggleIconDelegate
import app.textfield.PasswordToggleDelegate
import app.live.sync.SeatView as SeatItemView
import app.live.gift.LikeButton
import app.live.gift.LikeFailureHandler
import app.charge.OverlayCard
import app.roomstate.PipTogglePopover
import roomdialog.LiveRoomDialog as LiveInfoDialog
import app.dispatch5.CallbackAdapter
import app.game.room.GamePickerSheet
import app.game.room.DismissAction
import app.game.room.TreasureRoomOverlay
import app.game.room.TreasureWebView
import app.game.room.RoomGameLifecycle
import app.game.room.SessionCleanupCoroutine
import app.gift.GiftItemViewHolder
import app.gift.EffectGiftViewHolder
import ui.home.FragmentActions
import app.home.SearchHistoryActions
import app.home.CompanionActions
import live.gift.GiftExtensionView
import live.gift.GiftSendDialog
import app.live.list2.LiveListAdapter
import liveui.LiveCardActionListener
import app.login.CustomerServiceButton
import app.tornerix.PermissionHelper
import livemore.MorePopoverHandler
import livepanel.ModePanel
import livepanel.TogglePanel
import networkdialog.NetworkStatusDialog
import schedule.SchedulePopoverB
import flowutil.StringFormatter
import sudcore.BelmeNexApp
import sudproxy.SudAppProxy
import sudui.SudLoadingView
import com.tencent.cloud.tuikit.engine.common.ContextProvider
import com.callanex.uikit.livekit.component.networkInfo.NetworkInfoView
import com.callanex.uikit.livekit.features.audienceview.view.scaffold.AudiencePlayingRootView
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.GameItemDto
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.StateFlow
import tech.sud.gip.logger.SudLogger
import tech.sud.logger.LogUtils

/** 按 action 分派各处控件的点击处理。 */
class ClickActionListener(
    val action: Int,
    val target: Any?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Disabling the view first makes later clicks ignored, so onComplete is completed
                // with true once. The camera permission request follows and is skipped when no
                // application context is available, and the dialog is dismissed last.
                val f = target as DemandCallback
                if (view.isEnabled) {
                    view.isEnabled = false
                    f.state.onComplete.complete(true)
                    DemandCallback.LOGGER.info("requestMicrophonePermissions success")

                    ContextProvider.getApplicationContext()?.let { ctx ->
                        PermissionHelper.requestCameraPermission(
                            ctx,
                            CameraPermissionRequest(ctx, f),
                        )
                    }

                    f.dismiss()
                }
            }

            1 -> {
                // Retry restarts the app: its loading state is reset, it is stopped and then
                // loaded again with the same config. The retry view is hidden but keeps its layout
                // space.
                val loading = target as SudLoadingView
                val proxy = loading.listener as SudAppProxy
                LogUtils.file("ProxySudFSTAPPImpl", "onLoadingRetry")
                SudLogger.d(BelmeNexApp.TAG, "onLoadingRetry")
                val app = proxy.app
                app.loadingState.reset()
                app.stop()
                app.load(app.config)
                loading.retryView.visibility = View.INVISIBLE
            }

            2 -> {
                val h = target as ClearTextDelegate
                val editText = h.editText
                if (editText != null) {
                    // Clearing the text changes what the icon should show, so the icon state is
                    // refreshed after it.
                    editText.text?.clear()
                    h.refreshIconState()
                }
            }

            3 -> (target as ToggleIconDelegate).onIconClick()
            4 -> {
                val h = target as PasswordToggleDelegate
                val editText = h.editText
                if (editText != null) {
                    // The caret position is saved before the transformation method changes and
                    // restored after it, so switching between hidden and shown text keeps the
                    // caret in place. A value of -1, meaning no selection, is not restored.
                    val inputEdit = editText.selectionEnd
                    // Hidden text becomes plain by removing the transformation. Anything else,
                    // including no transformation, switches to password dots.
                    if (h.editText != null && h.editText.transformationMethod is PasswordTransformationMethod) {
                        h.editText.transformationMethod = null
                    } else {
                        h.editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }

                    if (inputEdit >= 0) {
                        h.editText.setSelection(inputEdit)
                    }

                    h.refreshIconState()
                }
            }

            5 -> {
                val h = target as SeatItemView
                val seatInfo = h.seatInfo
                if (seatInfo != null) {
                    h.onSeatClick?.invoke(seatInfo)
                }
            }

            6 -> {
                val view = target as LikeButton
                if (TextUtils.isEmpty(view.roomId)) {
                    LikeButton.TAG.warn("roomId is null")
                } else {
                    // Taps are batched. The count goes up on every tap, but it is sent only on the
                    // first tap or when more than 6000 ms have passed since the last send, because
                    // lastTapTime changes only on a send.
                    view.likeCount++
                    val now = System.currentTimeMillis()
                    val lastClickTime = view.lastTapTime
                    val handler = view.likeHandler
                    val runnable = view.flushTask
                    // Example: a tap at 0 sends 1 and sets lastTapTime. Taps at 1000 and 2000
                    // raise the count to 2 and post flushTask once for 7000, because the liked
                    // flag keeps the 2000 tap from posting it again. A tap at 6500 sends 3,
                    // removes the task still pending for 7000 and clears liked.
                    if (lastClickTime == 0L || now - lastClickTime > 6000) {
                        handler.removeCallbacks(runnable)
                        view.liked = false
                        val likeCount = view.likeCount
                        view.likeCount = 0
                        view.lastTapTime = now
                        // The failure handler gets the count just sent, since likeCount has
                        // already been reset to 0.
                        view.likeStore?.sendLike(
                            likeCount,
                            LikeFailureHandler(view, likeCount),
                        )
                    } else {
                        if (!view.liked) {
                            handler.postDelayed(runnable, 6000L)
                            view.liked = true
                        }
                    }
                }
            }

            7 -> {
                val b = target as AudiencePlayingRootView
                // The image is disabled before the call, so further taps do nothing until
                // something enables it again.
                if (b.recoverImageView.isEnabled) {
                    b.recoverImageView.isEnabled = false
                    b.a(b.playingView.x, 0f)
                }
            }

            8 -> {
                val h = target as OverlayCard
                h.onClose?.invoke()
            }

            9 -> {
                val handler = target as MorePopoverHandler
                // The clicked item's tag selects the action. 0 opens the live info dialog, 1 opens
                // the schedule popover and 2 opens PipTogglePopover, each after the menu popover
                // is dismissed. Any other tag does nothing. Both dialogs take the liveID from the
                // store's current live state.
                val v = view.tag as Int
                val targetAudience = handler.hostContext
                val audienceStore = handler.store
                val popover = handler.popover
                if (v != 0) {
                    if (v != 1) {
                        if (v == 2) {
                            popover.dismiss()
                            PipTogglePopover(targetAudience, (StringFormatter.valueOf(audienceStore.liveState) as LiveInfo).liveID).show()
                        }
                    } else {
                        popover.dismiss()
                        // The popover gets the list state's current items and a CallbackAdapter
                        // with action 8 that wraps this handler.
                        SchedulePopoverB(targetAudience, audienceStore.listManager.listState.items.value as List<*>?).apply {
                            listener = CallbackAdapter(8, handler)
                        }.show()
                    }
                } else {
                    popover.dismiss()
                    LiveInfoDialog(targetAudience, (StringFormatter.valueOf(audienceStore.liveState) as LiveInfo).liveID).show()
                }
            }

            10 -> {
                val h = target as ModePanel
                h.controller?.toggle()
            }

            11 -> {
                val h = target as TogglePanel
                h.controller?.toggle()
            }

            12 -> {
                val sheet = target as GamePickerSheet
                // A click while switching is ignored entirely.
                if (sheet.switching) return
                val mgId = sheet.selectedMgId
                val list = sheet.games as ArrayList<GameItemDto>?
                // 已选游戏不在列表中时不提交
                if (mgId != null) {
                    if (list == null || list.isEmpty()) return
                    if (list!!.none { it.mgId == sheet.selectedMgId }) return
                }
                // Without a submit listener the click ends here, after the list checks.
                val cb = sheet.submitListener ?: return
                // The listener gets the first item whose mgId equals the selection. Example:
                // selectedMgId 5 with items of ids 3, 5 and 5 passes the first id-5 item, while
                // ids 3 and 4 stop at the check above.
                val chosen = list!!.firstOrNull { it.mgId == sheet.selectedMgId }
                cb.invoke(chosen)
            }
            13 -> {
                val h = target as TreasureRoomOverlay
                (h.callback as DismissAction).invoke()
            }
            14 -> {
                val h = target as TreasureWebView
                h.notifyClosed()
            }
            15 -> {
                val h = target as RoomGameLifecycle
                // Each click launches the refresh with a newly built SessionCleanupCoroutine for
                // this lifecycle object.
                RoomGameLifecycle.launchRefresh(h, SessionCleanupCoroutine(h, null))
            }
            16 -> {
                val n = target as CheckBox
                // Forwards the click to the check box, which toggles it and runs its own click
                // handling.
                n.performClick()
            }
            17 -> {
                val w = target as GiftItemViewHolder
                // Only an active combo is triggered. Other clicks on the item do nothing here.
                if (w.comboActive) {
                    w.triggerCombo()
                }
            }
            18 -> {
                val holder = target as EffectGiftViewHolder
                val item = holder.gift
                // Selection is reported only when the holder has both a gift and a callback.
                if (item != null) {
                    val callback = holder.callback
                    if (callback != null) {
                        callback.notifyGiftSelected(holder, item)
                    }
                }
            }
            19 -> {
                val t = target as Ref.ObjectRef<*>
                // The reference's element is the search function. A click before it is set throws
                // UninitializedPropertyAccessException.
                val doSearch = t.element
                    ?: throw UninitializedPropertyAccessException("lateinit property doSearch has not been initialized")
                (doSearch as Function0<*>).invoke()
            }
            20 -> {
                val v = target as SearchHistoryActions
                v.invoke()
            }
            21 -> {
                val v = target as CompanionActions
                v.invoke()
            }
            // Actions 21 and 22 run the same code on a CompanionActions target.
            22 -> {
                val v = target as CompanionActions
                v.invoke()
            }
            23 -> {
                val g = target as GiftExtensionView
                // The dialog is created only when all four room and owner fields are set;
                // otherwise the click is dropped. Each click builds a new GiftSendDialog and
                // replaces the stored one before showing it.
                if (g.roomId == null || g.ownerId == null
                    || g.ownerName == null || g.ownerAvatarUrl == null) {
                    return
                }
                g.giftDialog = GiftSendDialog(
                    g.context, g.roomId!!, g.ownerId!!, g.ownerName!!, g.ownerAvatarUrl!!,
                )
                g.giftDialog?.show()
            }
            24 -> {
                val adapter = target as LiveListAdapter
                // The clicked card's tag must be its LiveInfo, which is passed to the card
                // listener together with the view. Nothing happens when no listener is set.
                adapter.cardListener?.let { listener ->
                    (listener as LiveCardActionListener).onCardClick(view, view.tag as LiveInfo)
                }
            }
            25 -> {
                val v = target as CustomerServiceButton
                // The click is forwarded to the label, whose own listener does the work.
                v.label.performClick()
            }
            26 -> {
                // A null image view makes the click a no-op. Otherwise the click is forwarded to
                // it.
                val helper = target as ImageView?
                helper?.performClick()
            }
            27 -> {
                val block = target as FragmentActions
                block.invoke()
            }
            28 -> {
                // The envelope's message is shown when present. A null envelope or a null message
                // falls back to the fixed text.
                val btn = target as Envelope<*>?
                AppToast.show(
                    btn?.msg
                        ?: "合成方案加载失败"
                )
            }
            else -> {
                // Any other action, including negative values, expects a NetworkInfoView. It opens
                // a NetworkStatusDialog with the current onSeat value read as a Boolean, and the
                // dialog is stored on the view before it is shown.
                val n = target as NetworkInfoView
                val context = n.context
                val booleanValue = (n.d.onSeat as StateFlow<*>).value as Boolean
                val c = n.c
                NetworkStatusDialog(context, c, booleanValue).also { n.g = it }.show()
            }
        }
    }
}
