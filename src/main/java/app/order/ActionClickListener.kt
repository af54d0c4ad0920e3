/*
 * Routes clicks from many screens through one View.OnClickListener. The creator picks an
 * actionType and supplies a target and an argument, and onClick casts both to the types that
 * branch expects, then performs one action. Most branches hand the argument to a callback or
 * method owned by the target, such as a price refresh, a seat lock toggle, a clipboard copy or
 * page navigation. Several branches also dismiss a dialog or popover after delegating. The
 * listener keeps no state beyond its three constructor values, so one instance always takes the
 * same branch on every click.
 */
package app.order

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.charge.SigninAction
import app.face.state.ApiClient
import app.gift2.RechargeOrderHandler
import popover.SchedulePopoverA
import schedule.SchedulePopoverB
import app.liveroom.actions.CallbackDispatcher
import app.selsara.SeatActionCallback
import app.selsara.SeatController
import app.profile.DrawerAdapter
import app.profile.DrawerRow
import app.profile.DressCategory
import app.profile.DressMallView
import app.profile.MineDressCard
import app.profile.MineTabController
import app.profile.ProfileBioDialog
import app.profile.ProfilePageHelper
import app.rank.RankAdapter
import app.rank.RankMeState
import app.room.RoomManager
import app.ui.DialogHelper
import app.util5.StringUtils
import app.util5.StringUtils2
import app.lantaren.action.HeartbeatSheet
import app.lantaren.action.RelationPopup
import app.lantaren.action.ResultToastContinuation
import app.lantaren.ui.ActivityPage
import app.lantaren.ui.MenuItem2
import app.lantaren.ui.RoomInboxPeer
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.tuicallkit.view.component.incomingbanner.IncomingFloatBanner
import com.tencent.qcloud.tuikit.tuicallkit.view.component.inviteuser.GroupMemberInfo
import com.tencent.qcloud.tuikit.tuicallkit.view.component.inviteuser.SelectGroupMemberAdapter
import com.tencent.qcloud.tuikit.tuichat.bean.message.VideoMessageBean
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.ChatbotMessageHolder
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.TextMessageHolder
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.VideoMessageHolder
import com.callanex.uikit.livekit.component.roominfo.LiveInfoView
import com.callanex.uikit.livekit.lantaren.view.RoomActivityPager
import com.callanex.uikit.livekit.lantaren.view.RoomQuickPhrasesView
import com.brinobex.voice.core.network.GlobalRankEntry
import com.brinobex.voice.core.network.IxnoZaEntry
import com.brinobex.voice.core.network.MyGuildDto
import com.brinobex.voice.core.network.OrderRow
import com.brinobex.voice.core.network.RelativeDto
import com.brinobex.voice.core.network.VideoDto
import com.brinobex.voice.ui.order.OrderDetailActivity
import kotlinx.coroutines.CoroutineScope
import ixnoza.ui.IxnoZaView
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantStatus
import io.trtc.tuikit.atomicxcore.api.device.MirrorType
import io.trtc.tuikit.atomicxcore.api.device.VideoQuality
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import ui.home.DesignPageFragment
import ui.home.MultiTypeRecyclerAdapter
import kotlinx.coroutines.launch

/** 按 actionType 分发的通用点击监听，target 与 argument 为各分支所需的对象 */
class ActionClickListener(
    val actionType: Int,
    val target: Any?,
    val argument: Any?,
) : View.OnClickListener {

    /**
     * Each branch unchecked-casts target and argument, so an actionType paired with objects of
     * other types throws ClassCastException at click time rather than at construction. The clicked
     * view is used only by branches 19 to 23, so a null view is passed straight on there and
     * ignored elsewhere.
     */
    override fun onClick(view: View?) {

        when (actionType) {
            0 -> {
                val dialog = target as OrderCreateDialog
                // The argument is cast as a nullable Long, so a null argument clears the selected
                // coupon. refreshPrice must follow so the shown price reflects the new choice.
                dialog.selectedCouponId = argument as Long?
                dialog.refreshPrice()
                return
            }
            1 -> {
                val activity = target as OrderDetailActivity
                activity.contactCounterpart(argument as OrderRow)
                return
            }
            2 -> {
                val backpackRow = target as OrderListView
                val optionKey = argument as String
                // Tapping the filter that is already selected does nothing, so styles are not
                // rebuilt and onStatus is not fired twice for the same key.
                if (backpackRow.selectedStatus != optionKey) {
                    backpackRow.selectedStatus = optionKey
                    backpackRow.updateFilterStyles()
                    // onStatus is optional, so with no listener attached only the selection and
                    // styles change.
                    backpackRow.onStatus?.invoke(optionKey)
                }
                return
            }
            3 -> {
                val infoView = target as LiveInfoView
                val copy = argument as String
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE. The copied text is stored
                // under the label "showId".
                val clipboardManager = infoView.context.getSystemService("clipboard") as ClipboardManager
                clipboardManager.setPrimaryClip(ClipData.newPlainText("showId", copy))
                Toast.makeText(infoView.context, "\u5df2\u590d\u5236", Toast.LENGTH_SHORT).show()
                return
            }
            4 -> {
                val seatInfo = target as SeatInfo
                val seatController = argument as SeatController
                // The tap toggles the seat: a locked seat is unlocked with callback tag 0, and an
                // unlocked seat is locked with tag 1.
                if (seatInfo.isLocked) {
                    val selsaRaStore =  seatController.seatStore
                    // With no seatStore the lock or unlock request is skipped, but the controller
                    // callback below still runs.
                    if (selsaRaStore != null) {
                        val seatIndex =  seatInfo.index
                        selsaRaStore.unlockSeat(seatIndex, SeatActionCallback(seatController, 0))
                    }
                } else {
                    val selsaRaStore =  seatController.seatStore
                    if (selsaRaStore != null) {
                        val seatIndex =  seatInfo.index
                        selsaRaStore.lockSeat(seatIndex, SeatActionCallback(seatController, 1))
                    }
                }
                var controllerCallback =  seatController.callback
                // onComplete is reached on both lock paths and also when seatStore is null, so it
                // signals that the tap was handled, not that the store succeeded.
                controllerCallback?.onComplete()

                return
            }
            5 -> {
                val adapter = target as DrawerAdapter
                val row = argument as DrawerRow
                adapter.listener.invoke(row)
                return
            }
            6 -> {
                val dressMallView = target as DressMallView
                val category = argument as DressCategory
                // The category is stored on the view before onCategory fires, so the listener can
                // already read the new category.
                dressMallView.category = category
                dressMallView.onCategory.invoke(category)
                return
            }
            7 -> {
                val dressMallView = target as DressMallView
                val mineDressCard = argument as MineDressCard
                dressMallView.onItem.invoke(mineDressCard)
                return
            }
            8 -> {
                val mineTabController = target as MineTabController
                val guild = argument as MyGuildDto
                mineTabController.mainActivity.openGuild(guild.guildId)
                return
            }
            9 -> {
                val mineTabController = target as MineTabController
                val video = argument as VideoDto
                // The page id and the video id are passed to openPage unchanged.
                mineTabController.mainActivity.openPage(32, video.videoId)
                return
            }
            10 -> {
                val bioDialog = argument as ProfileBioDialog
                // Here the roles are reversed: target is the input field and argument is the
                // dialog.
                val et = target as EditText
                val etText = et.text

                val text: String
                // A null Editable falls back to an empty string, so the callback always receives a
                // non-null, trimmed value.
                text = if (etText != null) {
                     StringUtils.trimmed(etText.toString()).toString()
                } else {
                    ""
                }
                bioDialog.callback?.invoke(text)
                // The dialog is dismissed even when no callback is set, so the entered text is
                // then simply dropped.
                bioDialog.dismiss()
                return
            }
            11 -> {
                val signinAction = target as SigninAction
                val designPageFragment = argument as DesignPageFragment
                // The sign-in action runs first, and only afterwards is the main activity switched
                // to tab 94 without the other option.
                signinAction.invoke()
                app.realname.PageHelper.requireMainActivity(designPageFragment).openTab(94, true, false)
                return
            }
            12-> {
                val rechargeOrderHandler = target as RechargeOrderHandler
                val bid = argument as RelativeDto
                rechargeOrderHandler.invoke(bid)
                return
            }
            13 -> {
                val ixnoZaView = target as IxnoZaView
                val it = argument as IxnoZaEntry
                val deignPageFragment1 = ixnoZaView.primary
                // This throws if ixnoZaView.primary is not a DesignPageFragment.
                val deignPageFragment = deignPageFragment1 as DesignPageFragment
                // The room id comes from the clicked entry, and no third argument is given to the
                // gift room.
                RoomManager.openGiftRoom(deignPageFragment.requireContext(), it.roomId, null)
                return
            }
            14 -> {
                val linearLayout = target as LinearLayout
                val textView = argument as TextView

                var view = linearLayout.visibility
                // Only GONE counts as hidden: VISIBLE and INVISIBLE both collapse to GONE, and
                // GONE expands to VISIBLE.
                if (view != View.GONE) {
                    view = View.GONE
                } else {
                    view = View.VISIBLE
                }

                linearLayout.visibility = view

                // The label is derived from the visibility just applied, so it always matches the
                // current state of the layout.
                textView.text = if (linearLayout.visibility == View.VISIBLE) {
                    "收起完整等级规则 ⌃"
                } else {
                    "查看完整等级规则 ›"
                }
                return
            }
            15 ->{
                val globalRankEntry = target as GlobalRankEntry
                val rankAdapter = argument as RankAdapter
                // Entries with a blank user id are ignored, so onUserClick only ever receives a
                // non-blank id.
                if (!StringUtils2.isBlank(globalRankEntry.userId)) {
                    val str = globalRankEntry.userId
                    rankAdapter.onUserClick.invoke(str)
                }
                return
            }
            16 -> {
                val callbackDispatcher  = target as CallbackDispatcher
                // The argument is typed nullable, but a null entry makes requireNotNull throw
                // IllegalArgumentException before the dispatcher runs.
                val globalRankEntry = argument as GlobalRankEntry?
                val globalRankEntryNoNul = requireNotNull(globalRankEntry)
                callbackDispatcher .invoke(globalRankEntryNoNul.userId)
                return
            }
            17 -> {
                val designPageFragment = argument as DesignPageFragment
                val rankMeState = target as RankMeState
                val entry = rankMeState.entry
                // Navigation to target 98 happens only when there is an entry whose user id is
                // neither null nor blank. Every other case returns silently.
                if (entry != null) {
                    val userId = entry.userId
                    if (userId != null) {
                        var uid = if (!StringUtils2.isBlank(userId))  userId else null
                        if (uid != null) DialogHelper.navigateToDesignTarget(98, designPageFragment, uid)
                    }
                }
                return
            }
            18 -> {
                val heartbeatSheet = target as HeartbeatSheet
                val relationPopup = argument as RelationPopup

                // The action is disabled before the coroutine is launched, so further taps on it
                // are not delivered while it stays disabled.
                heartbeatSheet.action.isEnabled = false
                val resultToastContinuation = ResultToastContinuation(relationPopup, heartbeatSheet, null)
                // The continuation runs in the popup's scope, so cancelling that scope also
                // cancels this work.
                relationPopup.scope.launch(block = resultToastContinuation as suspend CoroutineScope.() -> Unit)
                return
            }
            19 -> {
                val callParticipantStatus  = target as CallParticipantStatus
                val incomingFloatBanner = argument as IncomingFloatBanner
                // The banner, the participant status and the clicked view are forwarded unchanged
                // to IncomingFloatBanner.a.
                IncomingFloatBanner.a(callParticipantStatus, incomingFloatBanner, view)
                return
            }
            20 -> {
                val groupMemberViewHolder = target as SelectGroupMemberAdapter.GroupMemberViewHolder
                val groupMemberInfo = argument as GroupMemberInfo
                // The holder, the member info and the clicked view are forwarded to
                // SelectGroupMemberAdapter.a.
                SelectGroupMemberAdapter.a(groupMemberViewHolder, groupMemberInfo, view)
                return
            }
            21 -> {
                val chatbotMessageHolder  = target as ChatbotMessageHolder
                val tUIMessageBean = argument as TUIMessageBean
                // The holder, the message bean and the clicked view are forwarded to
                // ChatbotMessageHolder.a.
                ChatbotMessageHolder.a(chatbotMessageHolder, tUIMessageBean, view)
                return
            }

            22 -> {
                val chatbotMessageHolder  = target as TextMessageHolder
                val tUIMessageBean = argument as TUIMessageBean
                // The text holder is handled just like the chatbot holder above, only through
                // TextMessageHolder.a.
                TextMessageHolder.a(chatbotMessageHolder, tUIMessageBean, view)
                return
            }
            23 -> {
                val videoMessageHolder  = target as VideoMessageHolder
                val videoMessageBean = argument as VideoMessageBean
                // The holder, the video message and the clicked view are forwarded to
                // VideoMessageHolder.a.
                VideoMessageHolder.a(videoMessageHolder, videoMessageBean, view)

                return
            }

            24 -> {
                val schedulePopoverA1 = target as SchedulePopoverA
                val mode = argument
                val mirrorType = mode as MirrorType

                val mirror = schedulePopoverA1.listener
                val onMirrorSelected = mirror
                // With no listener the mirror choice is dropped, but the popover below is still
                // dismissed.
                onMirrorSelected?.applyMirror(mirrorType)

                schedulePopoverA1.dismiss()
                return
            }
            25 -> {
                val schedulePopoverB = target as SchedulePopoverB
                val videoQuality = argument as VideoQuality

                val mirror = schedulePopoverB.listener
                if (mirror != null) {
                    mirror.switchQuality(videoQuality)
                }
                // The popover closes whether or not a quality listener was present.
                schedulePopoverB.dismiss()
                return
            }
            26 -> {
                val schedulePopoverA = target as RoomActivityPager
                val activityPage =
                    argument as ActivityPage
                // The page opens only while the pager is visible and the page is still in the
                // pager's a. Clicks on a hidden pager, or on a page that is no longer listed, are
                // ignored.
                if (schedulePopoverA.visibility == View.VISIBLE && schedulePopoverA.a.contains(activityPage)) {
                    val roomId = schedulePopoverA.f
                    // The value in the pager's f is passed to the page's open callback.
                    activityPage.open.invoke(roomId)
                }
                return
            }
            27 -> {

                val multiTypeRecyclerAdapter = target as MultiTypeRecyclerAdapter
                val roomInboxPeer = argument as RoomInboxPeer

                val source = multiTypeRecyclerAdapter.source
                // source must be the inbox's thread opener, and it is called with the peer. Any
                // other source type throws here.
                val source1 = source as (RoomInboxPeer) -> Unit
                val open = source1
                open(roomInboxPeer)
                return
            }
            28 -> {
                val roomQuickPhrasesView = target as RoomQuickPhrasesView
                val phrasesView = argument as String
                val callback = roomQuickPhrasesView.a
                // With no callback set the tapped phrase is ignored.
                callback?.invoke(phrasesView)
                return
            }
             else -> {
                // Every actionType outside 0 to 28, including negative ones, lands here and
                // expects a Dialog paired with a MenuItem2.
                val dialog = target as Dialog
                val menuItem2 = argument as MenuItem2
                // The dialog is dismissed before the menu action runs, so an action that opens
                // another dialog does not end up stacked under this one.
                dialog.dismiss()
                (menuItem2.click as () -> Unit).invoke()
                return
            }
        }

    }
}
