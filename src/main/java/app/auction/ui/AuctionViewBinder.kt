/*
 * Wires click handlers and display state onto inflated design-page views, choosing the wiring by
 * the page's serial number in bindPage. Most branches attach listeners that close the current
 * overlay through closeOverlaySafely, open another serial via host.openPage, push a fragment
 * through the MainActivity from requireMainActivity, or show a toast. Several branches check
 * RoomManager.currentRoomId first and, when it is set, skip the view wiring and start a room PK
 * flow instead. bindAuctionSnapshot fills the guest and seat views from an AuctionSnapshot, which
 * bindPage builds with createMockSnapshot. On serial 67 the root view's tag under
 * R.id.btn_inner_pk carries the chosen PK mode from the mode buttons to the submit button.
 */
package app.auction.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.room.RoomManager
import app.voice.util.AppUtils
import app.lantaren.pk.PkManager
import coil.Coil
import coil.request.ImageRequest
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.DesignPage
import com.brinobex.voice.core.network.AuctionBidGiftView
import com.brinobex.voice.core.network.AuctionRelationView
import com.brinobex.voice.core.network.AuctionSnapshot
import com.brinobex.voice.core.network.AuctionUserView
import com.brinobex.voice.core.network.AuctionValueView
import com.brinobex.voice.ui.main.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment
import ui.home.FragmentActions
import collections.HashUtil

/**
 * Holds no state of its own; what a binding remembers lives on the views, such as the root tag on
 * serial 67 and the selected flags of buttons and tabs.
 */
object AuctionViewBinder {

    // Design page serials that belong to this binder.
    @JvmField
    val auctionSerials = setOf(18, 19, 20, 37, 39, 40, 42, 43, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 91, 150, 156)

    /**
     * Dispatches on page.serial; a serial with no branch leaves the views untouched, and each call
     * attaches listeners again, replacing earlier ones on the same views.
     */
    fun bindPage(host: DesignPageFragment, root: View, page: DesignPage) {
        when (page.serial) {
            18 -> FragmentActions.showEmptyState(host, root, "auction", "暂无拍卖房间")
            // The snapshot has phase SETUP, no guest and no relation or value, and is wrapped in a
            // Ref because bindAuctionSnapshot reads it through element.
            19 -> bindAuctionSnapshot(host, root, Ref.ObjectRef<AuctionSnapshot>().apply {
                element = createMockSnapshot("SETUP", hasGuest = false, openedOrLive = false)
            })
            20 -> bindCloseButtons(host, root)
            37 -> bindDialog(host, root, showRealPerson = false)
            39 -> bindDialog(host, root, showRealPerson = true)
            40 -> {
                bindCloseButtons(host, root)
                root.findViewById<View?>(R.id.btn_submit)?.setOnClickListener {
                    // The ?: only catches a null roomId: any non-null id, blank included, opens
                    // the auction variant for that room, and null falls back to the plain
                    // instance.
                    val next = host.roomId?.let { id -> RelationGiftFragment.newInstanceForAuction(id) } ?: RelationGiftFragment.newInstance()
                    requireMainActivity(host).openOverlay(next)
                }
            }
            42, 43 -> {
                bindCloseButtons(host, root)
                root.findViewById<View?>(R.id.btn_grab)?.setOnClickListener { view ->
                    view.isSelected = !view.isSelected
                    showToast(if (view.isSelected) R.string.desg_action_success else R.string.desg_action_failed)
                }
            }
            65 -> {
                root.findViewById<View?>(R.id.btn_help)?.setOnClickListener {
                    requireMainActivity(host).openOverlay(PageHostFragment.newInstance("public_auction_help", "发起拍卖帮助", showBack = true))
                }
                root.findViewById<View?>(R.id.btn_submit)?.setOnClickListener {
                    host.openPage(50)
                }
            }
            67 -> {
                bindCloseButtons(host, root)
                if (RoomManager.currentRoomId.isNullOrBlank()) {
                    val tvPk = root.findViewById<TextView?>(R.id.tv_pk_picked)
                    root.findViewById<View?>(R.id.btn_inner_pk)?.setOnClickListener {
                        // The root tag under R.id.btn_inner_pk records the chosen mode, 72 for
                        // this button and 71 for the room button; the submit handler reads it
                        // back.
                        root.setTag(R.id.btn_inner_pk, 72)
                        tvPk?.text = "同城PK"
                    }
                    root.findViewById<View?>(R.id.btn_room_pk)?.setOnClickListener {
                        root.setTag(R.id.btn_inner_pk, 71)
                        tvPk?.text = "房间PK"
                    }
                    // Seeds mode 72 before any tap, so submit has a tag to read even if neither
                    // mode button is pressed.
                    root.setTag(R.id.btn_inner_pk, 72)
                    root.findViewById<View?>(R.id.btn_pick_duration)?.setOnClickListener {
                        requireMainActivity(host).openOverlay(PkDurationPickerFragment.newInstance())
                    }
                    root.findViewById<View?>(R.id.btn_pk_rule)?.setOnClickListener {
                        requireMainActivity(host).openOverlay(PageHostFragment.newInstance("audio_rulebook", "玩法规则", showBack = true))
                    }
                    root.findViewById<View?>(R.id.btn_custom_time)?.isVisible = false
                    root.findViewById<View?>(R.id.btn_submit)?.setOnClickListener {
                        // Tag 71 routes to serial 69; 72, or any other value including null,
                        // routes to 68. The check is boxed equality of the Any? tag with the Int
                        // 71.
                        val page = if (root.getTag(R.id.btn_inner_pk) == 71) 69 else 68
                        host.openPage(page)
                    }
                } else {
                    // Inside a room none of the page's buttons are wired except the close buttons;
                    // the room PK flow opens at once.
                    PkManager.openRoomPk(host.requireContext())
                }
            }
            68 -> bindConfirmDialog(host, root, nextSerial = 71)
            69 -> {
                bindCloseButtons(host, root)
                if (RoomManager.currentRoomId.isNullOrBlank()) {
                    root.findViewById<View?>(R.id.btn_submit)?.setOnClickListener {
                        host.openPage(73)
                    }
                } else {
                    val context = host.requireContext()
                    // Inside a room the submit button is left unbound and the PK activity starts
                    // at once with the "invite" argument.
                    context.startActivity(AppUtils.createPkIntent(host.requireContext(), "invite", null))
                }
            }
            70 -> bindConfirmDialog(host, root, nextSerial = 74)
            71 -> bindRoomControls(host, root, restSerial = 73)
            72 -> {
                bindCloseButtons(host, root)
                val onTextClick = View.OnClickListener { showToast(R.string.desg_action_success) }
                // Walks the whole tree, root included, giving each TextView that has no listener
                // yet a success toast; views wired by bindCloseButtons just before keep their
                // close handlers, so that call must come first.
                root.forEachView {
                    if (it is TextView && !it.hasOnClickListeners()) {
                        it.setOnClickListener(onTextClick)
                    }
                }
                // Set after the walk, so if btn_share is a TextView this replaces the toast
                // listener the walk gave it.
                root.findViewById<View?>(R.id.btn_share)?.setOnClickListener { showToast(R.string.desg_action_success) }
            }
            73, 75 -> {
                bindCloseButtons(host, root)
                // Numbers the five ranking rows by list position: index 0 shows "1" and index 4
                // shows "5"; rows or labels missing from the layout are skipped.
                listOf(R.id.row_pk_1, R.id.row_pk_2, R.id.row_pk_3, R.id.row_pk_4, R.id.row_pk_5)
                    .forEachIndexed { index, id -> root.findViewById<View?>(id)?.findViewById<TextView?>(R.id.tv_rank_no)?.text = (index + 1).toString() }
                root.findViewById<View?>(R.id.row_pk_me)?.findViewById<TextView?>(R.id.tv_rank_no)?.text = "我"
                val tabs = listOf(R.id.tab_all, R.id.tab_red, R.id.tab_blue)
                tabs.forEach { id ->
                    root.findViewById<View?>(id)?.setOnClickListener {
                        // Exclusive selection: a tap sets isSelected true only on the tapped tab
                        // and false on the other two.
                        tabs.forEach { tabId -> root.findViewById<View?>(tabId)?.isSelected = tabId == id }
                    }
                }
            }
            74 -> bindRoomControls(host, root, restSerial = 75)
            76 -> FragmentActions.showEmptyState(host, root, "speed", "暂无速配房")
            77 -> {
                bindCloseButtons(host, root)
                root.findViewById<TextView>(R.id.tv_popup_text).apply {
                    text = "请在房内查看本轮结果"
                    isVisible = true
                }
            }
            91 -> {
                // One listener serves both buttons and branches on the clicked view's id.
                val onTimeClick = View.OnClickListener { clicked ->
                    when (clicked.id) {
                        R.id.btn_pick_time -> showToast(R.string.desg_action_success)
                        R.id.btn_submit -> {
                            // Submit writes fixed start and end times, shows a toast, then closes
                            // the overlay.
                            root.findViewById<TextView?>(R.id.tv_start_time)?.text = "16:40"
                            root.findViewById<TextView?>(R.id.tv_end_time)?.text = "17:40"
                            showToast(R.string.desg_action_success)
                            host.closeOverlaySafely()
                        }
                    }
                }
                root.findViewById<View?>(R.id.btn_submit)?.setOnClickListener(onTimeClick)
                root.findViewById<View?>(R.id.btn_pick_time)?.setOnClickListener(onTimeClick)
            }
            150 -> {
                root.findViewById<View?>(R.id.btn_no)?.setOnClickListener {
                    requireMainActivity(host).openOverlay(AuctionTopUpFragment.newInstance())
                }
                root.findViewById<View?>(R.id.btn_submit)?.setOnClickListener {
                    showToast(R.string.desg_action_success)
                }
            }
            // also runs the extra wiring after bindCloseButtons returns; the branch's value is not
            // used.
            156 -> bindCloseButtons(host, root).also {
                root.findViewById<View?>(R.id.btn_submit)?.setOnClickListener {
                    host.openPage(20)
                }
                root.findViewById<View?>(R.id.btn_relation_type)?.setOnClickListener {
                    host.openPage(127)
                }
            }
        }
    }

    @JvmStatic
    fun bindAuctionSnapshot(host: DesignPageFragment, root: View, stateRef: Ref.ObjectRef<AuctionSnapshot>) {
        // The snapshot is read once here; later changes to stateRef.element do not reach these
        // views unless the method runs again.
        val snapshot = stateRef.element
        // Most callbacks only show a toast or open a serial; the preset-overlay callback shows or
        // hides split_divider from its Boolean, and the pause toggle flips tv_bid_mode between its
        // two labels, with any other text becoming the first label.
        val actions = AuctionViewActions(
            onClose = { host.closeOverlaySafely() },
            onViewDetail = { showToast(R.string.desg_action_success) },
            onRechargeGift = { host.openPage(150) },
            onLockGuest = { showToast(R.string.desg_action_success) },
            onInvite = { showToast(R.string.desg_action_success) },
            onOpenPlayPresetDialog = { host.openPage(65) },
            onGiftTab = { showToast(R.string.desg_action_success) },
            onOpenAdvancedPresetOverlay = { root.findViewById<View?>(R.id.split_divider)?.isVisible = it },
            onTogglePauseToRest = { root.findViewById<TextView?>(R.id.tv_bid_mode)?.let { label -> label.text = if (label.text.toString() == "预约逐拍") "预约香卖" else "预约逐拍" } },
            onOpenMonthlySettlement = { showToast(R.string.desg_action_success) },
        )
        // Hands root, the snapshot and the converted actions to c_2.j before the guest and seat
        // views below are filled.
        com.bumptech.glide.c_2.j(root, root, snapshot, true, actions.toGameActions())
        val guest = snapshot.guest
        // A guest counts only when present with a non-blank userId; otherwise every guest view
        // below falls back to the empty-seat state.
        val hasGuest = guest != null && !guest.userId.isBlank()
        root.findViewById<View?>(R.id.iv_guest_lock)?.visibility = if (hasGuest) View.GONE else View.VISIBLE
        val guestAvatar = root.findViewById<ImageView?>(R.id.iv_guest_avatar)
        // Without a guest the avatar is INVISIBLE rather than GONE, so it keeps its layout space
        // while the lock icon shows in its place.
        guestAvatar?.visibility = if (hasGuest) View.VISIBLE else View.INVISIBLE
        if (hasGuest && guestAvatar != null) {
            val avatarUrl = guest?.avatarUrl
            val imageLoader = Coil.imageLoader(guestAvatar.context)
            val request = ImageRequest.Builder(guestAvatar.context).data(avatarUrl)
            // Passes the builder and the avatar view to HashUtil.viewTarget and applies its result
            // as transformations before the request is built and enqueued.
            request.transformations(HashUtil.viewTarget(request, guestAvatar))
            imageLoader.enqueue(request.build())
        }
        // The ?: binds inside the guest branch: a guest with a null nickname shows empty text, and
        // no guest shows the fixed placeholder.
        root.findViewById<TextView?>(R.id.tv_guest_name)?.text = if (hasGuest) guest?.nickname ?: "" else "虚位以待"
        root.findViewById<View?>(R.id.ll_guest_gift)?.visibility = if (hasGuest) View.VISIBLE else View.GONE
        // Written even when the gift row is hidden; with no guest, or a null giftValue, it shows
        // 0.
        root.findViewById<TextView?>(R.id.tv_guest_gift_value)?.text = (guest?.giftValue ?: 0L).toString()
        // Indexes seats by seatNo, where a duplicate number keeps the last seat; only numbers 2, 3
        // and 4 reach the three seat slots, and a missing seat passes a null user.
        val seatsByNo = snapshot.seats.associateBy { it.seatNo }
        com.bumptech.glide.c_2.x(root, 2, R.id.iv_seat_1, R.id.tv_seat_label_1, seatsByNo[2]?.user)
        com.bumptech.glide.c_2.x(root, 3, R.id.iv_seat_2, R.id.tv_seat_label_2, seatsByNo[3]?.user)
        com.bumptech.glide.c_2.x(root, 4, R.id.iv_seat_3, R.id.tv_seat_label_3, seatsByNo[4]?.user)
        // Attached after the views are filled, so taps only call the actions and never change the
        // displayed state here.
        root.findViewById<View?>(R.id.iv_guest_lock)?.setOnClickListener { actions.onLockGuest() }
        root.findViewById<View?>(R.id.iv_guest_avatar)?.setOnClickListener { actions.onViewDetail() }
    }

    /**
     * Both showRealPerson values currently open PublicRoomFragment for the room.
     */
    fun bindDialog(host: DesignPageFragment, root: View, showRealPerson: Boolean) {
        bindCloseButtons(host, root)
        root.findViewById<View?>(R.id.btn_no)?.setOnClickListener {
            host.openPage(156)
        }
        // Takes the room id from RoomManager first, then the host; with neither, no card state
        // loads and yes opens serial 18.
        val roomId = RoomManager.currentRoomId ?: host.roomId
        val messageView = root.findViewById<TextView?>(R.id.tv_dialog_msg)
        if (!roomId.isNullOrBlank()) {
            // Runs in the host's lifecycleScope, so the card-state load is cancelled when the host
            // fragment is destroyed.
            host.lifecycleScope.launch {
                messageView?.showCardState(host, roomId)
            }
        }
        root.findViewById<View?>(R.id.btn_yes)?.setOnClickListener {
            // roomId is captured when the page is bound, so a room joined later is not seen by
            // this tap.
            if (roomId.isNullOrBlank()) {
                host.openPage(18)
                return@setOnClickListener
            }
            val next = if (showRealPerson) {
                PublicRoomFragment.newInstance(roomId)
            } else {
                PublicRoomFragment.newInstance(roomId)
            }
            requireMainActivity(host).openOverlay(next)
        }
    }

    fun bindCloseButtons(host: DesignPageFragment, root: View) {
        // One shared listener closes the overlay from any of the three views; an id absent from
        // the layout is skipped by the nullable lookup.
        val onClose = View.OnClickListener { host.closeOverlaySafely() }
        root.findViewById<View?>(R.id.overlay_root)?.setOnClickListener(onClose)
        root.findViewById<View?>(R.id.btn_dialog_cancel)?.setOnClickListener(onClose)
        root.findViewById<View?>(R.id.btn_close)?.setOnClickListener(onClose)
    }

    fun bindConfirmDialog(host: DesignPageFragment, root: View, nextSerial: Int) {
        bindCloseButtons(host, root)
        // Inside a room this opens room PK and returns before yes and no are wired, so only the
        // close buttons respond.
        if (!RoomManager.currentRoomId.isNullOrBlank()) {
            PkManager.openRoomPk(host.requireContext())
            return
        }
        root.findViewById<View?>(R.id.btn_no)?.setOnClickListener {
            host.closeOverlaySafely()
        }
        root.findViewById<View?>(R.id.btn_yes)?.setOnClickListener {
            host.openPage(nextSerial)
        }
    }

    /**
     * restSerial is the serial the PK board row opens: 73 for serial 71 and 75 for serial 74. The
     * mic, emoji and speaker buttons share one listener that opens serial 84.
     */
    fun bindRoomControls(host: DesignPageFragment, root: View, restSerial: Int) {
        root.findViewById<View?>(R.id.btn_gift)?.setOnClickListener { FragmentActions.showEmptyState(host, root, "gift", "暂无礼物") }
        root.findViewById<View?>(R.id.btn_online)?.setOnClickListener { host.openPage(23) }
        val onMoreClick = View.OnClickListener { host.openPage(70) }
        root.findViewById<View?>(R.id.btn_more_bar)?.setOnClickListener(onMoreClick)
        val onBarClick = View.OnClickListener { host.openPage(84) }
        root.findViewById<View?>(R.id.btn_mic)?.setOnClickListener(onBarClick)
        root.findViewById<View?>(R.id.btn_emoji)?.setOnClickListener(onBarClick)
        root.findViewById<View?>(R.id.btn_speaker)?.setOnClickListener(onBarClick)
        root.findViewById<View?>(R.id.btn_chat_panel)?.setOnClickListener { host.openPage(86) }
        root.findViewById<View?>(R.id.row_pk_board)?.setOnClickListener { host.openPage(restSerial) }
        root.findViewById<View?>(R.id.btn_redpacket)?.setOnClickListener { showToast(R.string.desg_action_success) }
        root.findViewById<View?>(R.id.btn_float_screen)?.setOnClickListener { showToast(R.string.desg_action_success) }
        // With a blank or null host roomId seat 8 opens serial 30; otherwise it opens the user
        // card for seat 8 of that room.
        root.findViewById<View?>(R.id.seat_8)?.setOnClickListener {
            if (host.roomId.isNullOrBlank()) host.openPage(30) else requireMainActivity(host).openOverlay(UserCardFragment.newSeat(host.roomId ?: "public", 8))
        }
    }

    @JvmStatic
    fun requireMainActivity(host: Fragment): MainActivity {
        // Precondition: the host must be attached to a MainActivity; otherwise requireActivity or
        // the cast throws.
        return host.requireActivity() as MainActivity
    }

    fun Fragment.closeOverlaySafely() {
        // Pops the parent manager's back stack when it has entries; with an empty stack the event
        // goes to the activity's back dispatcher, which leaves the outcome to its registered
        // callbacks or the activity's default back handling.
        if (parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    @JvmStatic
    fun createMockSnapshot(auctionStatus: String, hasGuest: Boolean, openedOrLive: Boolean): AuctionSnapshot {
        val guest = if (hasGuest) AuctionUserView("g1", "恋阑", null, "MALE", 0L) else null
        val room = if (openedOrLive) AuctionRelationView("chat", "唠嗑", null, null) else null
        val topGift = if (openedOrLive) AuctionValueView(100L, 100L) else null
        val gifts = listOf(
            AuctionBidGiftView("g1", "西瓜", null, 100L),
            AuctionBidGiftView("g2", "嘴唇", null, 1000L),
            AuctionBidGiftView("g3", "皇冠", null, 10000L),
        )
        return AuctionSnapshot(
            enabled = true,
            open = auctionStatus != "IDLE",
            phase = auctionStatus,
            guest = guest,
            relation = room,
            value = topGift,
            bidGifts = gifts,
            myBid = 0L,
        )
    }

    @JvmStatic
    fun showToast(messageRes: Int) {
        // Passes only a string resource id, so callers cannot show free text through this helper.
        AppToast.show(messageRes)
    }

    // Runs the action on this view and then on every descendant, depth first.
    fun View.forEachView(action: (View) -> Unit) {
        // Pre-order: the action sees a parent before any of its children, and a non-group view
        // ends the recursion at that branch.
        action(this)
        if (this is ViewGroup) {
            for (index in 0 until childCount) {
                getChildAt(index).forEachView(action)
            }
        }
    }
}
