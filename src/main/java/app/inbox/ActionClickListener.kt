/*
 * Turns a click into one navigation or dialog action, chosen by the integer action fixed at
 * construction. Most codes open a tab or scene page on the main activity through helper objects,
 * or go back through ProfilePageHelper. Others pop the fragment back stack, open red-packet
 * screens, start the fly activity for a room, show a PK duration picker or rules dialog, or open a
 * relation gift detail fragment. A guard that fails, such as a muted user, a missing room or no
 * valid durations, shows a toast and returns without navigating. Several codes share the same
 * behaviour, and unknown codes end up in the else branch.
 */
package app.inbox

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeListAdapter
import app.auction.ui.AuctionViewBinder
import app.profile.ProfilePageHelper
import app.redpacket.RedPacketNavigator
import app.room.RoomManager
import app.lantaren.pk.PkManager
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.DesignPages
import com.brinobex.voice.core.network.PkDurationOpt
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment
import ui.home.GiftCoverUtils

/**
 * 动作点击监听器
 */
class ActionClickListener(
    private val fragment: DesignPageFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Branches run only in the click handler, and view is never read, so the same listener can
        // sit on any view.
        when (action) {
            0 -> {
                PageBinder.getMainActivity(fragment).showTabPage(97, true, false)
            }

            1 -> {
                val fm = fragment.parentFragmentManager

                // The fragment's own back stack is popped first. The activity's back dispatcher is
                // used only when that stack is empty, and the host activity must then be a
                // MainActivity or the cast throws.
                if (fm.backStackEntryCount > 0) {
                    fm.popBackStack()
                } else {
                    (fragment.requireActivity() as MainActivity).onBackPressedDispatcher.onBackPressed()
                }
            }

            2 -> {
                // fragment.roomId is passed through as is, so the red-packet list may receive
                // null.
                RedPacketNavigator.openRedPacketList(fragment.requireContext(), fragment.roomId)
            }

            3 -> {
                val roomManager = RoomManager

                // A muted user gets a toast, and the fly screen is not opened.
                if (roomManager.selfMuted) {
                    AppToast.show(R.string.ui_room_muted)
                    return
                }

                val ctx = fragment.requireContext()
                // RoomManager.currentRoomId is preferred and fragment.roomId is the fallback. A
                // room id of null or blank from both sources falls to the toast below.
                val roomId = roomManager.currentRoomId
                    ?: fragment.roomId
                    ?: roomManager.currentRoomId

                // isNullOrBlank also rejects whitespace, so an id of "  " shows the fly-room-only
                // toast instead of starting the activity.
                if (roomId.isNullOrBlank()) {
                    AppToast.show(R.string.ui_fly_room_only)
                } else {
                    val intent = Intent(ctx, LantaRenFlyActivity::class.java)
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a context that is not an
                    // activity. The room id travels under the key extra_room.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("extra_room", roomId)
                    ctx.startActivity(intent)
                }
            }

            4 -> {
                // Codes 4, 5, 6 and 18 all go back through ProfilePageHelper.navigateBack.
                ProfilePageHelper.navigateBack(fragment)
            }

            5 -> {
                ProfilePageHelper.navigateBack(fragment)
            }

            6 -> {
                ProfilePageHelper.navigateBack(fragment)
            }

            7 -> {
                // Codes 7 and 9 open the same scene page with the PRIVILEGE tag.
                AuctionViewBinder.requireMainActivity(fragment).showSceneDesignPage(48, "PRIVILEGE")
            }

            8 -> {
                app.ui.DialogHelper.navigateToDesignPage(fragment, 66)
            }

            9 -> {
                AuctionViewBinder.requireMainActivity(fragment).showSceneDesignPage(48, "PRIVILEGE")
            }

            10 -> {
                AuctionViewBinder.requireMainActivity(fragment).showTabPage(70, true, false)
            }

            11 -> {
                RedPacketNavigator.openSendRedPacket(fragment.requireContext(), fragment.roomId)
            }

            12 -> {
                AuctionViewBinder.requireMainActivity(fragment).showTabPage(68, true, false)
            }

            13 -> {
                AuctionViewBinder.requireMainActivity(fragment).showSceneDesignPage(41, "PK")
            }

            14 -> {
                AuctionViewBinder.requireMainActivity(fragment).showTabPage(63, true, false)
            }

            15 -> {
                AuctionViewBinder.requireMainActivity(fragment).showTabPage(51, true, false)
            }

            16 -> {
                val ctx = fragment.requireContext()
                // Durations come from the PK config, or from its default when none is loaded.
                val durations = PkManager.getConfigOrDefault().durations
                val valid = ArrayList<PkDurationOpt>()

                for (opt in durations) {
                    // Only options with a non-blank id and a positive number of seconds are
                    // offered. For example, {id "", 60 s} and {id "a", 0 s} are both dropped.
                    if (!opt.id.isBlank() && opt.sec > 0) {
                        valid.add(opt)
                    }
                }

                // When no option survives the filter, a toast is shown and no dialog is built.
                if (valid.isEmpty()) {
                    AppToast.show(R.string.ui_pk_duration_unset)
                    return
                }

                val dialog = PkManager.createDialog(R.layout.dialog_pk_duration, ctx)
                val rv = dialog.findViewById<RecyclerView>(R.id.rv_durations)
                // Converts 48 dp into pixels for one row. At density 2.75 that is (48 ×
                // 2.75).toInt() = 132 px.
                val ph = (48 * ctx.resources.displayMetrics.density).toInt()
                rv.layoutManager = LinearLayoutManager(ctx)
                // Show at most five rows before the list scrolls
                if (valid.size > 3) {
                    val lp = rv.layoutParams
                    // With 4 valid options the height is 4 × ph. With 8 it is capped at 5 × ph.
                    // With 3 or fewer the list keeps the height from its layout.
                    lp.height = minOf(5, valid.size) * ph
                    rv.layoutParams = lp
                }
                // The holder starts empty and is handed to the adapter along with the filtered
                // list and the dialog, so the adapter and dialog share one selection slot.
                val selected = Ref.ObjectRef<Any?>()
                selected.element = null
                rv.adapter = MultiTypeListAdapter(valid, selected, dialog, 7)
                // The dialog is shown only after the layout manager, height and adapter are set.
                dialog.show()
            }

            17 -> {
                PkManager.showRuleDialog(fragment.requireContext())
            }

            18 -> {
                ProfilePageHelper.navigateBack(fragment)
            }

            19 -> {
                ProfilePageHelper.requireMainActivity(fragment).showTabPage(100, true, false)
            }

            20 -> {
                ProfilePageHelper.requireMainActivity(fragment).showTabPage(97, true, false)
            }

            21 -> {
                ProfilePageHelper.requireMainActivity(fragment).showTabPage(94, true, false)
            }

            22 -> {
                ProfilePageHelper.requireMainActivity(fragment).showTabPage(61, true, false)
            }

            23 -> {
                ProfilePageHelper.requireMainActivity(fragment).showTabPage(62, true, false)
            }

            24 -> {
                // Codes 24, 25 and 28 and any unlisted code go back through
                // ProfilePageHelper.goBack.
                ProfilePageHelper.goBack(fragment)
            }

            25 -> {
                ProfilePageHelper.goBack(fragment)
            }

            26 -> {
                ProfilePageHelper.requireMainActivity(fragment).showTabPage(95, true, false)
            }

            27 -> {
                val roomManager = RoomManager
                val roomId = roomManager.currentRoomId
                val targetId = fragment.targetId

                // The room check runs before the target check, so with neither set only the room
                // toast appears.
                if (roomId.isNullOrBlank()) {
                    AppToast.show("请进入语音房，在用户资料中向对方赠送专属礼物")
                    return
                }

                if (targetId.isNullOrBlank()) {
                    AppToast.show("请在房内选择关系对象后赠送专属礼物")
                    return
                }

                val activity = ProfilePageHelper.requireMainActivity(fragment)
                // The tag is layoutName + "_scene_RELATION_" + targetId. A target "u1" on layout
                // "x" gives "x_scene_RELATION_u1", so each target gets its own fragment tag.
                val page = DesignPages.bySerial(41)

                activity.switchFragment(
                    GiftCoverUtils.newGiftDetailFragment(
                        page.imageId,
                        false,
                        null,
                        targetId,
                        null,
                        "RELATION",
                        84
                    ),
                    page.layoutName + "_scene_RELATION_" + targetId,
                    true
                )
                // The bottom bar is hidden after the gift fragment is switched in.
                activity.bottom.visibility = View.GONE
            }

            28 -> {
                ProfilePageHelper.goBack(fragment)
            }

            else -> {
                ProfilePageHelper.goBack(fragment)
            }
        }
    }
}
