/*
 * Handles every button on the user card, with the action number fixed at construction choosing one
 * branch in onClick. Moderation branches pass a command string to the card's dispatchAction,
 * navigation branches open the gift or report screen, a full-screen page fragment or room entry,
 * and follow or mute work is launched as a coroutine on a lifecycle scope. Any number not matched,
 * including those above 11, falls to the mute branch.
 */
package app.lantaren.ui2

import android.content.Intent
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import ui.home.GiftCoverUtils
import app.room.FloatingWindowManager
import app.room.SelsaRaController
import app.util2.AppUtils
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.DesignPages
import com.brinobex.voice.lantaren.gift.LantaRenGiftActivity
import com.brinobex.voice.lantaren.sheet.LantaRenReportActivity
import com.brinobex.voice.lantaren.sheet.LantaRenUserCardActivity
import kotlinx.coroutines.launch

class UserCardClickListener(

  val activity: LantaRenUserCardActivity,

  val action: Int,

) : View.OnClickListener {

  override fun onClick(v: View) {

    when (action) {

      0 -> {

        activity.finish()

      }

      1 -> {

        activity.dispatchAction("kick_seat")

      }

      2 -> {

        activity.dispatchAction("kick_room")

      }

      3 -> {

        // isFollowing picks the command, so the same button switches between the two blacklist
        // commands.
        activity.dispatchAction(if (activity.isFollowing) "unblacklist" else "blacklist")

      }

      4 -> {

        activity.finish()

      }

      5 -> {

        // Opens page design_98 full screen over the card for the shown user.

        if (!activity.userId.isBlank()) {

          val window = activity.window

          AppUtils.setLightStatusBar(window, false)

          // Makes the status bar fully transparent with dark icons before the page covers the
          // screen.
          window.statusBarColor = 0x00000000

          val controller = WindowInsetsControllerCompat(window, window.decorView)

          controller.isAppearanceLightStatusBars = true

          // Mask 118 keeps only the image and target ids, with no bottom bar.
          val fragment = GiftCoverUtils.newGiftDetailFragment(

            DesignPages.bySerial(98).imageId, false, null,

            activity.userId, null, null, 118,

          )

          activity.supportFragmentManager.commit {

            add(android.R.id.content, fragment)

            // The back-stack entry lets Back remove the page and return to the card.
            addToBackStack("design_98")

          }

        }

      }

      6 -> {

        val app = activity.application as VoiceApplication

        // Launched on the card's lifecycle scope, so the toggle is cancelled if the card is
        // destroyed.
        activity.lifecycleScope.launch { followToggle(activity, app) }

      }

      7 -> {

        val roomId = activity.getRoomId()

        val targetId = activity.targetUserId

        // A blank target user id falls back to the card's own user id.
        FloatingWindowManager.dispatchRoomEntry(

          activity,

          roomId,

          targetId.ifBlank { activity.userId },

        )

      }

      8 -> {

        val followUserId = activity.userId

        val cardRoomId = activity.getRoomId()

        // Follow work runs on the room activity's scope, not the card's, so it can outlive the
        // card; with no room id or no matching room activity the click does nothing.
        if (cardRoomId != null) {

          val roomActivity =

            FloatingWindowManager.findRoomActivity(activity, cardRoomId)

              as? FragmentActivity

          if (roomActivity != null) {

            roomActivity.lifecycleScope.launch {

              FollowLifecycleTask(roomActivity, cardRoomId, followUserId, activity)

                .run()

            }

          }

        }

      }

      9 -> {

        val roomId = activity.getRoomId()

        val targetId = activity.userId

        activity.startActivity(

          Intent(activity, LantaRenGiftActivity::class.java).apply {

            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            putExtra("extra_room_id", roomId)

            // Owner fields go as explicit nulls, so the gift screen gets only room and target ids;
            // the card closes right after.
            putExtra("extra_owner_id", null as String?)

            putExtra("extra_owner_name", null as String?)

            putExtra("extra_owner_avatar", null as String?)

            putExtra("extra_target_id", targetId)

          },

        )

        activity.finish()

      }

      10 -> {

        activity.startActivity(
          Intent(activity, LantaRenReportActivity::class.java)
            .putExtra("target_id", "user|${activity.userId}")
            .putExtra("design_serial", 141),
        )

      }

      11 -> {

        val isOnSeat = SelsaRaController.isSelfOnSeat()

        // When the user is not on a seat the click does nothing and the card stays open.
        if (isOnSeat) {

          SelsaRaController.leaveSeat2()

          activity.finish()

        }

      }

      else -> {

        // Seat owners send the unmute command directly; others fetch mute options for the room,
        // and nothing happens without a room id.
        if (activity.isSeatOwner) {

          activity.dispatchAction("unmute_chat")

        } else {

          activity.getRoomId()?.let { roomId ->

            val app = activity.application as VoiceApplication

            activity.lifecycleScope.launch {

              FetchMuteOptionsSuspendLambda(app, activity, roomId).invoke()

            }

          }

        }

      }

    }

  }

}
