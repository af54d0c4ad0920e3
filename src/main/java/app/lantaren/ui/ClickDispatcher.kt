/*
 * Routes clicks from many unrelated views through one View.OnClickListener. The integer type picks
 * a branch of onClick, and each branch casts target and payload to the types it expects. A
 * dispatcher built with a mismatched pair therefore throws ClassCastException on the first tap,
 * not at construction. Most branches dismiss a dialog, popup or sheet, forward a value to a
 * callback held by the target, or update a selection. The default branch handles seat-grid taps:
 * heartbeat picking, companion picking, PK, auction and hint checks can each intercept the tap, in
 * that order, before the seat's own click handler runs.
 */
package app.lantaren.ui

import kotlin.jvm.internal.Ref.LongRef
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.widget.n1_2
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.rtmp.TXVodPlayer
import com.callanex.uikit.livekit.lantaren.view.preview.AnchorPreviewView
import com.callanex.uikit.livekit.lantaren.view.topview.RoomOwnerChipView
import com.brinobex.voice.R
import com.brinobex.voice.core.network.CommentDto
import com.brinobex.voice.core.network.GuildDetailDto
import com.brinobex.voice.core.network.PublicTalentSkill
import com.brinobex.voice.core.network.SkillItem
import com.brinobex.voice.core.network.SkillMeta
import com.brinobex.voice.core.network.UserProfileDto
import com.brinobex.voice.core.network.VideoDto
import com.brinobex.voice.ui.main.MainActivity
import io.trtc.tuikit.atomicx.karaoke.store.utils.MusicInfo
import io.trtc.tuikit.atomicx.karaoke.view.adapter.KaraokeOrderedListAdapter
import io.trtc.tuikit.atomicx.karaoke.view.adapter.KaraokeSongListAdapter
import app.callbacks2.GuestAction
import app.callbacks2.AuctionSeatState
import app.callbacks2.ReadyState
import app.callbacks2.CompanionState
import app.callbacks2.SeatGridItemView
import app.callbacks2.SeatState
import app.lantaren.pk.HeartbeatManager
import app.lantaren.pk.SeatPickCallback
import app.face.state.LantaRenHelper
import app.inbox.ChatLauncher
import app.media.OssUrlUtils
import app.moment.ActionBinding
import app.moment.CommentListAdapter
import app.moment.CommentItem
import app.moment.ImagePathsUpdater
import app.moment.PageBinder
import app.profile2.FeedType
import app.profile2.ProfileTabsView
import app.profile2.PublicProfilePresenter
import app.profile2.TalentSkillSheetAction
import app.realname.ReportActionClick
import app.beltavex.ListMenuItem
import app.beltavex.SeatActionSheet
import app.talent.BenefitPickerView
import app.talent.BenefitTier
import app.talent.ServicePriceWheel
import app.talent.SkillManageView
import app.talent.TalentCenterView
import app.talent.TextViewHolder
import app.ui.DialogHelper
import app.ui.selection.SelectionState
import app.wallet.withdraw.DialogClickListener
import app.wallet.withdraw.ExchangeInputView
import dispatch.SelectionOption
import ui.home.DesignPageFragment

/**
 * Click listener shared by many views; [type] selects the action and
 * [target] / [payload] carry the values that action works on.
 */
class ClickDispatcher(
    val type: Int,
    val target: Any?,
    val payload: Any?,
) : View.OnClickListener {

    /**
     * Builds a type-9 dispatcher with view as target and reportClick as payload.
     */
    constructor(view: View, reportClick: ReportActionClick, fragment: DesignPageFragment) : this(9, view, reportClick)

    /**
     * Every branch reads target and payload by casting, so type, target and payload must be
     * matched when the dispatcher is built. source is the clicked view, and only branches 9, 16,
     * 17 and the seat branch forward it.
     */
    override fun onClick(source: View?) {
        when (type) {
            // The dialog is dismissed first. PUBLISH_DEMAND is sent only when the companion skill
            // is verified and the mode is exactly TALK; in any other mode the click only closes
            // the dialog.
            0 -> {
                val d = target as Dialog
                val h = payload as CallbackHandler
                d.dismiss()
                if (CompanionState.skillVerified && CompanionState.mode == "TALK") {
                    h.sendGuestAction(GuestAction.PUBLISH_DEMAND)
                }
            }
            1 -> {
                val selectionState = target as SelectionState
                val newOption = payload as SelectionOption
                // This is an identity comparison, so re-tapping the option already selected does
                // nothing and listeners fire only on a real change. notifyChanged runs before
                // onChange, and onChange may be null.
                if (selectionState.selected !== newOption) {
                    selectionState.selected = newOption
                    selectionState.notifyChanged()
                    selectionState.onChange?.invoke(newOption)
                }
            }
            2 -> {
                val accepted = target as AnchorPreviewView
                // The payload context must be an Activity, because the cast on the next lines
                // throws otherwise.
                val previewContext = payload as Context
                accepted.f = true
                (previewContext as Activity).finish()
            }
            3 -> {
                val menuItem = target as ListMenuItem
                val manager = payload as SeatActionSheet
                // The item's listener runs before the sheet is dismissed, so the listener still
                // sees the sheet open.
                menuItem.listener.onClick()
                manager.dismiss()
            }
            4 -> {
                val popupWindow = target as PopupWindow
                // The popup closes before the bound action runs. The action is cast to a
                // no-argument function, and its result is ignored.
                val actionBinding = payload as ActionBinding
                popupWindow.dismiss()
                (actionBinding.action as Function0<*>).invoke()
            }
            5 -> {
                val imageView = target as ImageView
                val url = payload as String
                val imageContext = imageView.context
                // The URL is normalized first. listOfNotNull gives a one-item list, or an empty
                // list when normalization returns null.
                DialogHelper.showImagePreview(
                    0, imageContext, imageView,
                    listOfNotNull(OssUrlUtils.normalizeUrl(url))
                )
            }
            6 -> {
                val adapter = target as CommentListAdapter
                val comment = payload as CommentDto
                adapter.avatarClickHandler.invoke(comment)
            }
            7 -> {
                val commentRow = target as CommentItem
                val adapter = payload as CommentListAdapter
                // Taps are ignored while the row is already loading, so one row cannot start a
                // second load. The cursor stored for the root comment is the paging key; when it
                // is missing or blank, nothing is requested.
                if (!commentRow.loadingMore) {
                    val cursor = adapter.replyCursorById[commentRow.rootCommentId] ?: ""
                    if (cursor.isNotBlank()) {
                        adapter.loadMoreRepliesHandler.invoke(commentRow.rootCommentId, cursor)
                    }
                }
            }
            8 -> {
                val onRemove = target as ImagePathsUpdater
                val url = payload as String
                onRemove.invoke(url)
            }
            9 -> {
                val dialogView = target as View
                val reportView = payload as ReportActionClick
                // The report handler runs only when the view contains row_reason_1; otherwise the
                // tap only shows a toast.
                if (dialogView.findViewById<View>(R.id.row_reason_1) != null) {
                    reportView.onClick(source)
                } else {
                    PageBinder.showToast("举报待接线")
                }
            }
            10 -> {
                val player = target as TXVodPlayer
                val playIcon = payload as ImageView?
                if (player.isPlaying()) {
                    player.pause()
                    playIcon?.visibility = View.VISIBLE
                } else {
                    player.resume()
                    playIcon?.visibility = View.GONE
                }
            }
            11 -> {
                val chipView = target as RoomOwnerChipView
                val chipContext = payload as Context
                // Copies the owner's showId to the clipboard, using showId as the clip label. When
                // ownerInfo is null, the tap does nothing.
                chipView.ownerInfo?.let { owner ->
                    val clipboardManager = chipContext.getSystemService("clipboard") as ClipboardManager
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("showId", owner.showId))
                }
            }
            12 -> {
                val holder = target as TextViewHolder
                val wheel = payload as ServicePriceWheel
                val bindingAdapterPosition = holder.bindingAdapterPosition
                // NO_POSITION means the holder is not currently bound to an adapter position, so
                // the tap is dropped.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val view = wheel.wheel.layoutManager?.findViewByPosition(bindingAdapterPosition)
                    // findViewByPosition returns null for rows that are not laid out. Example
                    // offset: in a 300 px wheel, a 50 px row with top 200 scrolls by 200 - 150 +
                    // 25 = 75 px, which moves the row's centre from 225 to 150.
                    if (view != null) {
                        // Scroll so the tapped row ends up in the middle of the wheel
                        wheel.wheel.smoothScrollBy(
                            0,
                            view.top - wheel.wheel.height / 2 + view.height / 2
                        )
                    }
                }
            }
            13 -> {
                val pickerView = target as BenefitPickerView
                // The index used is the ordinal of the tier that fromKey returns for the payload's
                // ordinal.
                val index = BenefitTier.fromKey((payload as BenefitTier).ordinal).ordinal
                // Only a different index triggers an update. The list is rebuilt only when it has
                // items, layout is requested either way, and onSelected receives the new index
                // last.
                if (index != pickerView.selectedIndex) {
                    pickerView.selectedIndex = index
                    if (pickerView.itemCount > 0) pickerView.rebuild()
                    pickerView.requestLayout()
                    pickerView.onSelected.invoke(index)
                }
            }
            14 -> {
                val centerView = target as TalentCenterView
                val skillItem = payload as SkillItem
                // Only the skill id is passed on; the center view's onSkill callback decides what
                // follows.
                centerView.onSkill.invoke(skillItem.skillId)
            }
            15 -> {
                val view = target as SkillManageView
                val meta = payload as SkillMeta
                // Only the skill id reaches the manage view's onSkill callback.
                view.onSkill.invoke(meta.skillId)
            }
            16 -> {
                val adapter = target as KaraokeOrderedListAdapter
                val holder = payload as KaraokeOrderedListAdapter.SongViewHolder
                KaraokeOrderedListAdapter.SongViewHolder.d(adapter, holder, source)
            }
            17 -> {
                val musicInfo = target as MusicInfo
                val adapter = payload as KaraokeSongListAdapter
                KaraokeSongListAdapter.SongViewHolder.a(musicInfo, adapter, source)
            }
            18 -> {
                val bottomSheetDialog = target as BottomSheetDialog
                val presenter = payload as PublicProfilePresenter
                // The sheet is dismissed before the chat opens from the presenter's fragment for
                // its talentId.
                bottomSheetDialog.dismiss()
                ChatLauncher.openChatFromFragment(presenter.fragment, presenter.talentId)
            }
            19 -> {
                val tabView = target as ProfileTabsView
                val feedType = payload as FeedType
                // The tab view itself switches to the given feed type.
                tabView.selectTab(feedType)
            }
            20 -> {
                val tabView = target as ProfileTabsView
                val guild = payload as GuildDetailDto
                // Only the guild id is forwarded; the tab view's onGuild callback handles
                // navigation.
                tabView.onGuild.invoke(guild.guildId)
            }
            21 -> {
                val tabView = target as ProfileTabsView
                val video = payload as VideoDto
                // The whole video object goes to the tab view's onVideo callback.
                tabView.onVideo.invoke(video)
            }
            22 -> {
                val sheetAction = target as TalentSkillSheetAction
                val card = payload as PublicTalentSkill
                sheetAction.invoke(card)
            }
            23 -> {
                val activity = (target as DesignPageFragment).requireActivity()
                // Guild home opens only when the host activity is MainActivity; in any other
                // activity the tap does nothing. requireActivity throws if the fragment is not
                // attached.
                if (activity is MainActivity) {
                    activity.showGuildHome((payload as GuildDetailDto).guildId)
                }
            }
            24 -> {
                val builder = payload as n1_2
                @Suppress("UNCHECKED_CAST")
                val dispatcher = builder.h as (Any?, Any?) -> Any?
                val text = target as String?
                if (text.isNullOrBlank()) {
                    dispatcher.invoke(41, null)
                } else {
                    dispatcher.invoke(41, text)
                }
            }
            25 -> {
                val builder = target as n1_2
                @Suppress("UNCHECKED_CAST")
                val dispatcher = builder.h as (Any?, Any?) -> Any?
                val profile = payload as UserProfileDto
                // Only the profile's userId is passed, with 98 as the first argument.
                dispatcher.invoke(98, profile.userId)
            }
            26 -> {
                val inputView = target as ExchangeInputView
                val clickContext = payload as Context
                // The chooser opens only when not in withdrawal mode and the item list is
                // non-empty; otherwise the tap does nothing.
                if (!inputView.withdrawalMode && (inputView.items as List<*>).isNotEmpty()) {
                    val dialogBuilder = DialogHelper.createDialogContext(clickContext, false)
                    val title = if (inputView.withdrawalMode) "选择提现档位" else "选择兑换档位"
                    dialogBuilder.setTitle(title)
                    // Newlines in each item's string form become spaces so every choice fits on
                    // one line; for example "10\nitem" shows as "10 item".
                    val displayItems = (inputView.items as List<*>).map { it.toString().replace('\n', ' ') }
                    // The current selectedIndex is preselected, and the choice goes to a
                    // DialogClickListener bound to the input view. The cancel button has no
                    // handler.
                    dialogBuilder.setSingleChoiceItems(displayItems.toTypedArray<CharSequence>(),
                        inputView.selectedIndex, DialogClickListener(0, inputView))
                    dialogBuilder.setNegativeButton("取消", null)
                    dialogBuilder.show()
                }
            }
            27 -> {
                val helper = target as LantaRenHelper
                val fragment = payload as DesignPageFragment
                // The owner is set and the result is published before navigating away. Listeners
                // on the parent fragment manager therefore get wallet_payout_changed before this
                // page leaves.
                helper.owner = "bank"
                fragment.parentFragmentManager.setFragmentResult("wallet_payout_changed", Bundle.EMPTY)
                val parentFragmentManager = fragment.parentFragmentManager
                // The back stack is popped when it has entries. With an empty stack, MainActivity
                // goes through its back dispatcher and any other activity is finished.
                if (parentFragmentManager.backStackEntryCount > 0) {
                    parentFragmentManager.popBackStack()
                } else {
                    val activity = fragment.requireActivity()
                    if (activity is MainActivity) {
                        activity.onBackPressedDispatcher.onBackPressed()
                    } else {
                        activity.finish()
                    }
                }
            }
            28 -> {
                val amountHolder = payload as LongRef
                val targetView = target as EditText
                // The amount is written as its decimal string and the caret moves to the end; for
                // example, 1500 becomes "1500" with the cursor after the last 0.
                val newAmount = amountHolder.element.toString()
                targetView.setText(newAmount)
                targetView.setSelection(targetView.length())
            }
            else -> {
                // Any type outside 0..28 is treated as a seat-grid tap. The first matching check
                // consumes the tap, in this order: missing seat data, heartbeat pick, companion
                // pick, empty-seat PK block, empty auction seat, empty-seat hint. Only when none
                // matches does the seat's own click handler run.
                val seatItem = target as SeatGridItemView
                val clickContext = payload as Context
                val seat = seatItem.seatInfo
                val position = seatItem.position
                val seatIndex = seat?.index
                val userId = seat?.userInfo?.userID
                val locked = seat?.isLocked
                // The tap is logged before any check, so ignored taps still appear in the log.
                Log.i(
                    "SeatTake",
                    "格子点击 位置=$position 数据麦号=$seatIndex user=$userId locked=$locked"
                )
                if (seat == null) {
                    Log.i("SeatTake", "格子没有麦位数据，点击作废")
                } else {
                    // Heartbeat pick: tapping another occupied seat picks that user
                    val pickSeat = seatItem.seatInfo
                    if (pickSeat != null) {
                        val index = pickSeat.index
                        val pickUserId = pickSeat.userInfo.userID
                        // A pick applies only when selection is on, the current user holds a seat,
                        // the tapped seat is 1..8, and that seat holds a different non-blank user.
                        if (SeatState.isSelecting() && SeatState.findCurrentSeat() != null &&
                            index in 1..8 && pickUserId != null && !pickUserId.isBlank() &&
                            pickUserId != SeatState.currentUserId
                        ) {
                            val selfUserId = SeatState.currentUserId
                            val mySeat = SeatState.findCurrentSeat()
                            val owners = SeatState.seatOwners as Map<*, *>
                            // The current seat must still map to the current user in seatOwners,
                            // the tapped index must be in that seat's group, and the owner map
                            // must agree with the tapped user. Example: if seat 3 is mine and its
                            // group contains 6, with user B on seat 6, tapping 6 picks B.
                            if (mySeat != null && owners[mySeat] == selfUserId &&
                                SeatState.seatGroup(mySeat).contains(index) &&
                                owners[index] == pickUserId
                            ) {
                                // A fresh callback is built per tap from both room ids (null
                                // becomes empty), the current seat and its group, then invoked
                                // with the picked user. The return skips every later check.
                                SeatPickCallback(HeartbeatManager.roomId.orEmpty(), SeatState.roomId.orEmpty(), mySeat, SeatState.seatGroup(mySeat)).invoke(pickUserId)
                                Log.i("SeatTake", "格子被心动选人吃掉 index=${seat.index}")
                                return
                            }
                        }
                    }
                    // Companion stage: the host picks a seated user
                    val companionSeat = seatItem.seatInfo
                    // Only a verified host in the companion stage picks, and only in AUDITION,
                    // DEMAND or SELECT mode. Seats outside 1..8, or without a non-blank user, fall
                    // through to the normal path. When onSeatPick is null the tap is still
                    // consumed.
                    if (CompanionState.isCompanionStage() && CompanionState.isHost && CompanionState.skillVerified && companionSeat != null) {
                        val index = companionSeat.index
                        if (CompanionState.mode == "AUDITION" || CompanionState.mode == "DEMAND" || CompanionState.mode == "SELECT") {
                            val userInfo = companionSeat.userInfo
                            if (userInfo != null) {
                                val companionUserId = userInfo.userID
                                if (companionUserId != null && index in 1..8 && !companionUserId.isBlank()) {
                                    CompanionState.onSeatPick?.invoke(index, companionUserId)
                                    Log.i("SeatTake", "格子被陪玩选人吃掉 index=${seat.index}")
                                    return
                                }
                            }
                        }
                    }
                    val roomUserId = seatItem.seatInfo?.userInfo?.userID
                    // A seat counts as empty when its user id is null or empty. The PK, auction
                    // and hint checks apply only to empty seats, so taps on occupied seats go
                    // straight to handleSeatClick.
                    val isEmptySeat = roomUserId.isNullOrEmpty()
                    // While both sides are ready, empty seats cannot be taken, and a toast is
                    // shown instead.
                    if (isEmptySeat && ReadyState.isBothReady()) {
                        Log.i("SeatTake", "格子拦截 pk index=${seat.index}")
                        Toast.makeText(clickContext, "正在pk中，暂不能切换", Toast.LENGTH_SHORT).show()
                    } else {
                        // An empty ranked auction seat swallows the tap without feedback; a
                        // missing index is checked as -1.
                        if (isEmptySeat && AuctionSeatState.isRankedSeat(seatItem.seatInfo?.index ?: -1)) {
                            Log.i("SeatTake", "格子拦截拍卖麦 index=${seat.index}")
                            return
                        }
                        // Only empty seats ask for a hint, and a missing index is passed as -1. A
                        // non-blank hint is shown as a toast and blocks the click.
                        val reason = if (isEmptySeat) {
                            CompanionState.seatHint(seatItem.seatInfo?.index ?: -1)
                        } else {
                            null
                        }
                        if (reason != null && !reason.isBlank()) {
                            Log.i("SeatTake", "格子拦截文案 index=${seatItem.seatInfo?.index} hint=$reason")
                            Toast.makeText(clickContext, reason, Toast.LENGTH_SHORT).show()
                        } else {
                            // source is asserted non-null here, so this path needs a real clicked
                            // view.
                            seatItem.handleSeatClick(source!!, seatItem.seatInfo)
                        }
                    }
                }
            }
        }
    }

}
