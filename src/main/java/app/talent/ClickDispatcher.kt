/*
 * Routes a view click to one of many actions, chosen by the integer kind fixed at construction and
 * applied to the target object. Each branch first casts the target to the type that its action
 * needs, so the kind and the target must match. A mismatched target throws a ClassCastException
 * when the click arrives. Several branches forward the clicked view to the target's own handler.
 * Others do the work inline: picking an exchange tier, cancelling battle requests, playing back a
 * voice recording, accepting a co-guest application and opening a room.
 */
package app.talent

import android.app.Activity
import android.media.MediaPlayer
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import com.callanex.uikit.livekit.features.anchorview.view.coguest.panel.ApplyCoGuestFloatView
import com.callanex.uikit.livekit.features.anchorview.view.menuview.AnchorTopRightView
import com.brinobex.voice.ui.web.WebActivity
import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity

import io.trtc.tuikit.atomicx.AITranscriber.LanguagePickerDialogFragment
import io.trtc.tuikit.atomicx.callview.public_.controls.AudioAndVideoCalleeWaitingView
import io.trtc.tuikit.atomicx.callview.public_.transcriber.CallTranscriberView
import io.trtc.tuikit.atomicx.karaoke.view.KaraokeSettingPanel
import io.trtc.tuikit.atomicx.karaoke.view.SongRequestPanel
import io.trtc.tuikit.atomicx.karaoke.view.adapter.KaraokeOrderedListAdapter
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.api.login.UserProfile
import io.trtc.tuikit.atomicxcore.impl.view.call.float_.p_2

import kotlinx.coroutines.flow.update

import app.callbacks.DispatchingCompletionHandler
import app.wallet.withdraw.ExchangeInputView
import app.wallet.withdraw.WithdrawViewBuilder
import app.auction.battle.BattleView
import app.room.BaseAuctionPresenter
import app.room.FloatingRoomView
import app.room.RoomManager
import app.room.RoomTaskLambda
import app.lantaren.pk.PkBattleView
import app.lantaren.pk.PkManager
import app.live.sync.SeatView
import app.voice.send.VoiceSendPanel
import app.livekit.coguest.AnchorApplyCoGuestAdapter
import app.livekit.coguest.CoGuestDialog
import app.livekit.coguest.IntraRoomResponseHandler
import app.profile2.CompletionListener
import app.profile2.ErrorListener
import gift.playback.PreparedListener
import com.bumptech.glide.c_2
import com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps
import app.util.StringFormatter
import item.ItemHolder
import listener.DismissDispatcher
import android.app.Dialog

/** Shared click listener; [kind] selects the action performed on [target]. */
class ClickDispatcher(val kind: Int, val target: Any) : View.OnClickListener {
  /**
   * Each click runs exactly one branch, and no state is kept between clicks apart from what is
   * stored on the target itself.
   */
  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        target as ScrollablePageFrame
        target.onRetry.invoke()
      }
      1 -> LanguagePickerDialogFragment.g(target as LanguagePickerDialogFragment, view)
      2 -> AudioAndVideoCalleeWaitingView.a(target as LinearLayout, view)
      3 -> CallTranscriberView.a(target as CallTranscriberView, view)
      4 -> KaraokeSettingPanel.b(target as KaraokeSettingPanel, view)
      5 -> SongRequestPanel.i(target as SongRequestPanel, view)
      6 -> KaraokeOrderedListAdapter.SongViewHolder.c(target as KaraokeOrderedListAdapter, view)
      7 -> AtomicAlertDialog.a(target as AtomicAlertDialog, view)
      8 -> AtomicPopover.h(target as AtomicPopover, view)
      9 -> {
        target as AtomicPopover
        target.dismiss()
      }
      10 -> {
        target as ExchangeInputView
        // A tier is eligible only when its threshold exists and is at most the pending amount. For
        // example, thresholds [100, null, 500] with a pending amount of 300 leave only index 0.
        val eligbleIndices = (target.items as List<*>).indices.filter { (target.thresholds as List<Long?>).getOrNull(it) != null && (target.thresholds as List<Long?>).getOrNull(it)!! <= target.pendingAmount }
        // Among the eligible tiers this picks the one whose item text parses to the largest
        // amount, counting an unparsable item as 0. On a tie it keeps the first such index.
        val autoIndex = eligbleIndices.maxByOrNull { ExchangeInputView.parseAmount((target.items as List<*>)[it] as String) ?: 0L }
        // No eligible tier means nothing is selected, and only the hint text changes.
        if (autoIndex == null) {
          (target as ExchangeInputView).hintView.text = "\u5f53\u524d\u4f59\u989d\u4e0d\u8db3\u4ee5\u4f7f\u7528\u4efb\u4f55\u53ef\u7528\u6863\u4f4d"
        } else {
          target as ExchangeInputView
          target.selectTier(autoIndex)
        }
      }
      11 -> {
        target as WithdrawViewBuilder
        target.page.accountAction.performClick()
      }
      12 -> {
        val BG = WebActivity.DEFAULT_FLAG
        target as Activity
        target.finish()
      }
      13 -> {
        target as Dialog
        target.dismiss()
      }
      14 -> {
        target as BattleView
        val my = target.holder
        val controller = my.lanriTorController.battleState
        val selfUserId = (StringFormatter.currentProfile(LoginStore.shared) as UserProfile?)?.userID
        // The recipients are every connected user except the signed-in one. If there is no current
        // profile, the self id is null and no user is left out.
        val userIds = LanriTorStore.create((SharedSteps.currentLive(LiveListStore) as LiveInfo).liveID).lanriTorState.connected.value.filter { it.userID != selfUserId }.map { it.userID }
        controller.isInWaiting.update { false }
        controller.sentBattleRequests.update { ArrayList<Any?>() }

        // The local waiting flag and the sent-request list are cleared above before the cancel
        // request goes out, so the local state does not wait for the result.
        BattleStore.create((SharedSteps.currentLive(LiveListStore) as LiveInfo).liveID).cancelBattleRequest(controller.battleId, userIds, DispatchingCompletionHandler(10, target))
      }
      15 -> {
        target as BaseAuctionPresenter
        target.handleClick()
      }
      16 -> {
        target as BaseAuctionPresenter
        target.handleClick()
      }
      17 -> {
        target as VoiceSendPanel
        // A second click while a player exists stops playback instead of starting another player.
        if (target.player != null) {
          target.stopPlayback()
        } else {
          val file = target.voiceFile
          file?.let { outputFile ->
            val mediaPlayer = MediaPlayer().also { target.player = it }
            try {
              mediaPlayer.setOnPreparedListener(PreparedListener(1, target, mediaPlayer))
              mediaPlayer.setOnCompletionListener(CompletionListener(1, target, mediaPlayer))
              mediaPlayer.setOnErrorListener(ErrorListener(1, target, mediaPlayer))
              mediaPlayer.setDataSource(outputFile.path)
              mediaPlayer.prepareAsync()
            } catch (exception: Exception) {
              target.stopPlayback()
              target.statusView.text = "\u8bd5\u542c\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5f55\u5236"
            }
          }
        }
      }
      18 -> {
        target as BaseAuctionPresenter
        target.dismiss()
      }
      19 -> {
        target as AnchorApplyCoGuestAdapter
        // The button is disabled before the request, so repeated taps cannot send a second accept.
        // The clicked view and the adapter both go to the response handler.
        view.isEnabled = false
        // The row's tag must hold the applicant's user info, or the cast fails.
        val requestInfo = view.tag as LiveUserInfo
        CoGuestStore.create((SharedSteps.currentLive(LiveListStore) as LiveInfo).liveID).acceptApplication(requestInfo.userID, IntraRoomResponseHandler(view, target))
      }
      20 -> {
        target as CoGuestDialog
        target.dismiss()
      }
      21 -> {
        val BG = ApplyCoGuestFloatView.t
        target as ApplyCoGuestFloatView
        // The enabled flag works as a guard so that only one dialog opens at a time. The view is
        // passed to the dismiss listener.
        if (view.isEnabled) {
          view.isEnabled = false
          CoGuestDialog(target.baseContext).apply {
            setOnDismissListener(DismissDispatcher(6, view))
            show()
          }
        }
      }
      22 -> p_2.a(target as p_2, view)
      23 -> {
        target as FloatingRoomView
        // The branch does nothing when the view's context is not an Activity or when no room is
        // current.
        val outerContext = target.context as? Activity ?: return
        val currentRoomId = RoomManager.currentRoomId ?: return
        c_2.y(outerContext, currentRoomId, RoomTaskLambda(currentRoomId, 1) as () -> Unit)
      }
      24 -> {
        target as ItemHolder
        // When no click handler is set, the click is ignored.
        target.clickHandler?.onClick()
      }
      25 -> {
        val BG = LantaRenFlyActivity.zeroValue
        target as EditText
        target.setText("")
      }
      26 -> {
        target as SeatView
        // The callback runs only when both the seat info and the click callback are set.
        target.seatInfo?.let {
          target.onSeatClick?.invoke(it)
        }
      }
      27 -> {
        target as PkBattleView
        target.onRetry.invoke()
      }
      28 -> {
        target as Activity
        PkManager.showRuleDialog(target)
      }
      else -> {
        // Any kind outside 0 to 28 ends up here and requires an AnchorTopRightView target. Its
        // callback is invoked only if it is non-null.
        val BG = AnchorTopRightView.e
        target as AnchorTopRightView
        target.d?.invoke()
      }
    }
  }
}
