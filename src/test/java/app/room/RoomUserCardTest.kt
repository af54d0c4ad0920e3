package app.room

import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.brinobex.voice.R
import com.brinobex.voice.lantaren.core.DesignPageActivity
import com.brinobex.voice.lantaren.gift.LantaRenGiftActivity
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openUserCardFromOnlineList
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startedIntent
import com.brinobex.voice.testing.startedScreen
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The buttons of a user's card in the room (opened from the online list, once it shows the user's name from the
 * server): follow, @ (the barrage input opens with the name typed), chat (the room's conversation panel), gift (the
 * gift sheet for that user) and the avatar (their profile page, 98).
 */
@RunWith(RobolectricTestRunner::class)
class RoomUserCardTest {

    /** The card of host9 in room [liveId], once it shows host9's nickname from the server. */
    private fun openCard(liveId: String, roomName: String): Triple<PopupWindow, org.robolectric.android.controller.ActivityController<*>, org.robolectric.android.controller.ActivityController<*>> {
        val (main, room) = openUserCardFromOnlineList(liveId, roomName, hostId = "host9", rowName = "host9")
        val card = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        try {
            waitFor { viewWithText(card.contentView, "Nine") != null }
        } catch (e: IllegalStateException) {
            card.dismiss()
            leaveRoomScreens(room, main)
            throw e
        }
        return Triple(card, main, room)
    }

    @Test
    fun followFollowsTheUser() {
        val (card, main, room) = openCard("r31", "Card31")
        val follow = card.contentView.findViewById<TextView>(R.id.btn_follow)
        follow.performClick()
        waitFor { "POST /api/v1/follows/host9" in server.calls && follow.text.toString() == "已关注" }
        card.dismiss()
        leaveRoomScreens(room, main)
    }

    @Test
    fun atOpensTheBarrageInputWithTheName() {
        val (card, main, room) = openCard("r32", "Card32")
        card.contentView.findViewById<View>(R.id.btn_at).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.et_input_message)?.text?.toString() == "@Nine " }
        ShadowDialog.getLatestDialog().dismiss()
        card.dismiss()
        leaveRoomScreens(room, main)
    }

    @Test
    fun chatOpensTheConversationWithTheUser() {
        val (card, main, room) = openCard("r33", "Card33")
        card.contentView.findViewById<View>(R.id.btn_chat).performClick()
        val screen = room.get() as androidx.fragment.app.FragmentActivity
        waitFor { screen.supportFragmentManager.findFragmentByTag("voice_room_im_conversation")?.isResumed == true }
        val conversation = screen.supportFragmentManager.findFragmentByTag("voice_room_im_conversation") as DialogFragment
        assertEquals("host9", conversation.requireArguments().getString("peer"))
        waitFor { !card.isShowing }
        conversation.dismissAllowingStateLoss()
        leaveRoomScreens(room, main)
    }

    @Test
    fun giftOpensTheGiftSheetForTheUser() {
        val (card, main, room) = openCard("r34", "Card34")
        card.contentView.findViewById<View>(R.id.btn_gift).performClick()
        val sheet = startedIntent(LantaRenGiftActivity::class.java)
        assertEquals("r34", sheet.getStringExtra("extra_room_id"))
        assertEquals("host9", sheet.getStringExtra("extra_target_id"))
        card.dismiss()
        leaveRoomScreens(room, main)
    }

    @Test
    fun theAvatarOpensTheUsersProfile() {
        val (card, main, room) = openCard("r35", "Card35")
        card.contentView.findViewById<View>(R.id.iv_avatar).performClick()
        val profile = startedScreen(DesignPageActivity::class.java)
        assertEquals("host9", profile.get().intent.getStringExtra("extra_target_id"))
        waitForPage(profile.get(), 98)
        profile.pause().stop().destroy()
        card.dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            val roomId = Regex("/rooms/(r3\\d)/").find(call)?.groupValues?.get(1)
            when {
                call.startsWith("GET /api/v1/home/rooms") -> """{"code":0,"msg":"","data":[""" +
                    (31..35).joinToString(",") { """{"roomId":"r$it","showId":"$it$it","name":"Card$it","heat":1}""" } + "]}"
                call == "GET /api/v1/users/host9" -> """{"code":0,"msg":"","data":{"userId":"host9","showId":"9009","nickname":"Nine"}}"""
                call == "POST /api/v1/follows/host9" -> """{"code":0,"msg":"","data":{"isFriend":false}}"""
                roomId != null -> roomEntryAnswer(call, roomId)
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
