/*
 * Handles clicks for many adapters, sheets, popups and fragments through one View.OnClickListener:
 * the integer kind picks a branch in onClick, and target and extra carry the two objects that
 * branch casts and uses. Each branch casts without checking, so the creator must pass the types
 * that its kind expects, or the click throws ClassCastException. Most branches forward a row
 * object to a callback, adapter or fragment. Some first change shared state, such as seat-panel
 * flags, a fragment's joining flag, a disabled button or GiftSelectionState, and then navigate or
 * launch a coroutine in the view lifecycle scope.
 */
package app.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import audience.AudienceContainer
import beauty.BeautyListener
import beauty.BeautyPanel
import app.liveroom.actions.CallbackDispatcher
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.DesignPages
import com.brinobex.voice.core.network.CraftGiftDto
import com.brinobex.voice.core.network.FriendDto
import com.brinobex.voice.core.network.GiftItem
import com.brinobex.voice.core.network.GreetingItem
import com.brinobex.voice.core.network.GuildMemberDto
import com.brinobex.voice.core.network.InviteRecordDto
import com.brinobex.voice.core.network.MyGuildDto
import com.brinobex.voice.core.network.NobleAssetTierDto
import com.brinobex.voice.core.network.NotificationDto
import com.brinobex.voice.core.network.OrderRow
import com.brinobex.voice.core.network.ProfileUserRowDto
import com.brinobex.voice.core.network.ProfileVisitorDto
import com.brinobex.voice.core.network.RoomView
import com.brinobex.voice.core.network.SkillMeta
import com.brinobex.voice.ui.guild.GuildPeopleActivity
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.message.ConversationSwipeLayout
import app.clicks.LiveDialogFragment as CoGuestPopover
import app.clicks.SeatRequestHandler as SeatApplyDialog
import follow.FollowButtons
import app.game.room.GamePickerSheet
import gift.GiftPreviews
import app.guild.RoomJoinCoroutine
import invite.UserClickAction
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.home.RoomJoinRunner
import app.util.StringFormatter
import app.home.SocialLandingFragment
import listener.DismissAction
import io.trtc.tuikit.atomicxcore.api.login.UserProfile
import app.face.state.RoomInviteHolder
import app.face.state.NorreLorMessage
import navigation.ChatNavigator
import app.room.DesignPageIntents
import page.DesignFragments
import ui.home.DesignPageFragment
import page.DirectGifts
import ui.home.SelectedGiftViewModel
import ui.home.GiftSelectionState
import page.PageItem
import page.PageItemAction
import page.PageItemAdapter
import ui.home.RoomListAdapter
import app.gift.video.PlatformUtils
import app.ui.DialogHelper
import room.MenuAction
import gift.MicSeat
import seat.SeatAdapter
import app.gift2.FollowClicker
import app.gift2.NobleTierPanel
import shop.ShopPages
import app.inbox.ChatLauncher
import app.inbox.ConversationListAdapter
import app.inbox.RosterNoticeAdapter as NotificationAdapter
import app.inbox.VisitorAdapter

/**
 * kind selects the branch in onClick. target is usually the owner (adapter, fragment, sheet, popup
 * or callback) and extra the row data, but some branches swap them: kind 9 takes the
 * GuildMemberDto as target and the activity as extra.
 */
class ClickListener(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : View.OnClickListener {

    /**
     * Fixes kind 26, so target is the greeting callback and extra the row. A null callback or row
     * makes the cast in branch 26 throw when the view is clicked.
     */
    constructor(onRowClick: ((GreetingItem) -> Unit)?, row: GreetingItem?) : this(26, onRowClick, row)

    /**
     * Only branches 2, 13, 19 and 20 read view. Branches 2, 13 and 20 dereference it with !!, so
     * they need a non-null view.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val adapter = target as MultiTypeListAdapter
                val type = (extra as BeautyItem).type
                // The selected type is stored before the list is redrawn at the end of the branch.
                // The panel is told only when a BeautyListener is attached.
                adapter.selectedType = type
                val listener = adapter.listener as BeautyListener?
                if (listener != null) {
                    BeautyPanel.select(listener.panel as BeautyPanel, type)
                }
                adapter.notifyDataSetChanged()
            }
            1 -> {
                val holder = target as RoomInviteHolder
                val message = extra as NorreLorMessage
                val context = holder.itemView.context
                val payload = message.payload
                val sender = message.sender
                // The sender is passed only for messages from someone else; for the local user's
                // own messages null goes in its place.
                ChatNavigator.openShare(context, payload, if (!message.isSelf) sender else null)
            }
            2 -> {
                val adapter = target as SeatAdapter
                val store = adapter.store
                val coGuestState = store.coGuestStore.coGuestState
                val seatPanel = store.viewStore.viewState
                // Taps do nothing while a seat application is already in progress.
                if (!seatPanel.seatApplying.value) {
                    // A guest already on a seat does not apply again.
                    val connected = coGuestState.connected.value
                    if (connected.any { it.userID == (StringFormatter.currentProfile(LoginStore.shared) as UserProfile?)?.userID }) {
                        return
                    }
                    // The flag is raised before the dialog is created, so further taps open
                    // nothing while it stays true. The dismiss listener is built from seatPanel
                    // with kind 2.
                    if (!seatPanel.applyDialogShowing.value) {
                        seatPanel.applyDialogShowing.value = true
                        // The seat index comes from the clicked view's tag, which must hold a
                        // SeatInfo.
                        val info = view!!.tag as SeatInfo
                        val index = info.index
                        val context = extra as Context
                        val dialog = SeatApplyDialog(context, store, index)
                        dialog.setOnDismissListener(DismissAction(2, seatPanel))
                        dialog.show()
                    }
                }
            }
            3 -> {
                val adapter = target as SeatAdapter
                val info = extra as SeatInfo?
                val userID = info?.userInfo?.userID ?: ""
                val userName = info?.userInfo?.userName ?: ""
                val avatarURL = info?.userInfo?.avatarURL ?: ""
                val liveUser = LiveUserInfo(userID, userName, avatarURL)
                val overlayView = (adapter.binding.container as AudienceContainer).overlayView
                if (!TextUtils.isEmpty(liveUser.userID)) {
                    // The user panel only opens while more than one guest is connected.
                    if (overlayView.audienceStore.coGuestStore.coGuestState.connected.value.size > 1) {
                        // Tapping one's own seat shows a CoGuestPopover with the tapped user's
                        // info. The popover is created only while the field is null and reused
                        // afterwards. Any other user is passed to overlayView.b.
                        if (liveUser.userID == (StringFormatter.currentProfile(LoginStore.shared) as UserProfile?)?.userID) {
                            if (overlayView.k == null) {
                                overlayView.k = CoGuestPopover(overlayView.context, overlayView.audienceStore)
                            }
                            overlayView.k?.setUserInfo(liveUser)
                            overlayView.k?.show()
                        } else {
                            overlayView.b(liveUser)
                        }
                    }
                }
            }
            4 -> {
                val adapter = target as PageItemAdapter
                val item = extra as PageItem
                (adapter.onItemClick as PageItemAction).invoke(item)
            }
            5 -> {
                val adapter = target as RoomListAdapter
                val room = extra as RoomView
                adapter.onRoomClick(room)
            }
            6 -> {
                val sheet = target as GamePickerSheet
                // A locked sheet ignores taps. Otherwise the tapped value, which may be null,
                // becomes the selection, the empty view is hidden and the button state is
                // refreshed.
                if (!sheet.locked) {
                    sheet.selectedGame = extra as String?
                    sheet.emptyView.visibility = View.GONE
                    sheet.updateButtonState()
                }
            }
            7 -> {
                val window = target as PopupWindow
                val action = extra as MenuAction
                // The popup is closed before the action runs.
                window.dismiss()
                action.invoke()
            }
            8 -> {
                val ref = target as Ref.ObjectRef<*>
                val seat = extra as MicSeat
                // ref holds a toggle function that can be set after this listener is created.
                // Reading it while it is still null throws UninitializedPropertyAccessException.
                val toggleSeat = ref.element
                    ?: throw UninitializedPropertyAccessException("lateinit property toggleSeat has not been initialized")
                @Suppress("UNCHECKED_CAST")
                (toggleSeat as (MicSeat) -> Unit)(seat)
            }
            9 -> {
                val dto = target as GuildMemberDto
                val activity = extra as GuildPeopleActivity
                // Blank user ids open nothing. The intent is built with code 98, shared with
                // branch 10, and passes through PlatformUtils.prepare before it starts.
                if (!dto.userId.isBlank()) {
                    val intent = DesignPageIntents.create(activity, 98, dto.userId)
                    PlatformUtils.prepare(intent)
                    activity.startActivity(intent)
                }
            }
            10 -> {
                val fragment = target as Fragment
                val dto = extra as GuildMemberDto
                val userId = dto.userId
                // isNullOrBlank skips both null and blank ids. The same code 98 as branch 9 goes
                // to DialogHelper.
                if (!userId.isNullOrBlank()) {
                    DialogHelper.navigateToDesignTarget(98, fragment, userId)
                }
            }
            11 -> {
                val fragment = target as Fragment
                val room = extra as RoomView
                // The join coroutine runs in the view lifecycle scope, so it is cancelled when the
                // fragment's view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch(block = RoomJoinCoroutine(fragment, room, null))
            }
            12 -> {
                // The host activity must be a MainActivity, or the cast throws. The guild id comes
                // from the MyGuildDto in extra.
                val fragment = target as Fragment
                (fragment.requireActivity() as MainActivity).openGuild((extra as MyGuildDto).guildId)
            }
            13 -> {
                val opened = target as Ref.BooleanRef
                val fragment = extra as DesignPageFragment
                // A missing tag, or one that is not a String, opens nothing and leaves the flag
                // unchanged.
                val guildId = view!!.tag as? String
                if (guildId != null) {
                    // The shared BooleanRef records that a guild page was opened before the
                    // activity starts.
                    opened.element = true
                    val intent = Intent(fragment.requireContext(), GuildPeopleActivity::class.java)
                        .putExtra("guild_id", guildId)
                    fragment.startActivity(intent)
                }
            }
            14 -> {
                // Branches 14 and 15 do the same thing: they pass the string in extra to a
                // (String) -> Unit callback.
                @Suppress("UNCHECKED_CAST") val action = target as (String) -> Unit
                val term = extra as String
                action.invoke(term)
            }
            15 -> {
                @Suppress("UNCHECKED_CAST") val handler = target as (String) -> Unit
                val term = extra as String
                handler.invoke(term)
            }
            16 -> {
                val fragment = target as SocialLandingFragment
                val room = extra as RoomView
                // Guards against joining twice while a join is running.
                if (!fragment.joining) {
                    // The flag is set at once, before the coroutine starts, so a second tap is
                    // already blocked.
                    fragment.joining = true
                    fragment.viewLifecycleOwner.lifecycleScope.launch(block = RoomJoinRunner(fragment, room, null))
                }
            }
            17 -> {
                val fragment = target as SocialLandingFragment
                val meta = extra as SkillMeta
                // Tapping the selected skill again clears it, and tapping another selects it. For
                // example, with 3 selected, tapping 3 gives null and tapping 5 gives 5. The skills
                // are redrawn and then reload(true) runs.
                fragment.selectedSkillId = if (fragment.selectedSkillId != meta.skillId) meta.skillId else null
                fragment.renderSkills()
                fragment.reload(true)
            }
            18 -> {
                val action = target as UserClickAction
                action.invoke((extra as InviteRecordDto).userId)
            }
            19 -> {
                val fragment = target as DesignPageFragment
                // The fragment, the TextView from extra and the clicked view all go to
                // FollowButtons.toggle.
                FollowButtons.toggle(fragment, extra as TextView, view)
            }
            20 -> {
                val fragment = target as DesignPageFragment
                val userId = (extra as ProfileUserRowDto).userId
                // The button is disabled before the follow coroutine launches, so taps do nothing
                // while it stays disabled. FollowClicker also receives the view.
                view!!.isEnabled = false
                val application = fragment.requireActivity().application as VoiceApplication
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = FollowClicker(application, userId, fragment, view, null)
                )
            }
            21 -> {
                val panel = target as SelectedGiftViewModel
                val fragment = extra as DesignPageFragment
                // With no gift selected, only a toast is shown.
                val item = panel.selectedGiftLive.value as GiftItem?
                if (item == null) {
                    AppToast.show("\u8bf7\u5148\u9009\u62e9\u88c5\u626e")
                } else {
                    val giftId = item.giftId
                    // Gift ids listed in DirectGifts.ids open through ShopPages.openGift. All
                    // others take the mall route below.
                    if (DirectGifts.ids.contains(giftId)) {
                        ShopPages.openGift(fragment, item, false, null)
                    } else {
                        // The shared selection is filled before navigation, and giftKey is
                        // reset to null on every click.
                        GiftSelectionState.type = "mall"
                        GiftSelectionState.gift = item
                        GiftSelectionState.gifts = GiftPreviews.previewOf(item)
                        GiftSelectionState.giftKey = null
                        // For example, giftType 2 and giftId 15 give the route "mall:2:15".
                        val route = "mall:${item.giftType}:${item.giftId}"
                        val activity = fragment.requireActivity()
                        // Inside MainActivity, page 117 opens through openPage. Any other host
                        // gets a fragment for the same page added over android.R.id.content and
                        // pushed on the back stack as "dress-117", so Back removes it.
                        if (activity is MainActivity) {
                            activity.openPage(117, route, true)
                        } else {
                            val page = DesignPages.bySerial(117)
                            val fragmentManager = fragment.parentFragmentManager
                            val transaction = fragmentManager.beginTransaction()
                            transaction.add(
                                android.R.id.content,
                                DesignFragments.create(page.imageId, extra = route),
                                null
                            )
                            transaction.addToBackStack("dress-117")
                            transaction.commit()
                        }
                    }
                }
            }
            22 -> {
                // Opens page 120 in the host main activity, with the craft gift id as its
                // argument.
                ShopPages.mainActivity(target as DesignPageFragment).openPage(120, (extra as CraftGiftDto).giftId, true)
            }
            23 -> NobleTierPanel.onTierClick(target as NobleAssetTierDto, extra as NobleTierPanel)
            24 -> {
                val fragment = target as DesignPageFragment
                val dto = extra as FriendDto
                val userId = dto.userId
                // A null nickname or avatar URL becomes an empty string before the chat opens.
                val nickname = dto.nickname ?: ""
                ChatLauncher.openChatFromFragment(fragment, userId, nickname, dto.avatarUrl ?: "")
            }
            25 -> {
                val adapter = target as NotificationAdapter
                // The notification goes to the adapter's onItemClick, which must be a
                // CallbackDispatcher.
                val dto = extra as NotificationDto
                (adapter.onItemClick as CallbackDispatcher).invoke(dto)
            }
            26 -> {
                val item = extra as GreetingItem
                @Suppress("UNCHECKED_CAST")
                (target as (GreetingItem) -> Unit)(item)
            }
            27 -> {
                val adapter = target as VisitorAdapter
                // The visitor's userId, which may be null, goes to the adapter's onUserClick
                // callback.
                val dto = extra as ProfileVisitorDto
                @Suppress("UNCHECKED_CAST")
                (adapter.onUserClick as (String?) -> Unit)(dto.userId)
            }
            28 -> {
                val adapter = target as ConversationListAdapter
                val info = extra as ConversationInfo
                // Closes whichever row is currently swiped open.
                ConversationSwipeLayout.openLayout?.close(true)
                // The static reference is cleared after closing the row, so the next click has no
                // row to close. The item callback runs only when the adapter has one.
                ConversationSwipeLayout.openLayout = null
                adapter.onItemClick?.invoke(info)
            }
            else -> {
                // Any kind not matched above, such as 29 or a negative value, treats target as a
                // CallbackDispatcher and extra as an OrderRow.
                val onItemClick = target as CallbackDispatcher
                onItemClick.invoke(extra as OrderRow)
            }
        }
    }
}
