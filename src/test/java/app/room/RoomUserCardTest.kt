package app.room

import com.brinobex.voice.testing.startAppStubServer
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.brinobex.voice.R
import com.brinobex.voice.lantaren.core.DesignPageActivity
import com.brinobex.voice.lantaren.gift.LantaRenGiftActivity
import com.brinobex.voice.testing.callAsUser
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openUserCardFromOnlineList
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.startedIntent
import com.brinobex.voice.testing.startedScreen
import com.brinobex.voice.testing.tapOnScreen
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
import stubserver.StubServer

/**
 * Against the server stand-in, u1 in r3 (Star Hall), where u3 (Mia) sits on seat 0: the buttons of u3's card in the
 * room (opened from the online list, once the card has bound the user's profile from the server): follow, @ (the
 * barrage input opens with the name typed), chat (the room's conversation panel), gift (the gift sheet for that user)
 * and the avatar (their profile page, 98, on a screen of its own, whose 礼物墙 opens their gift wall there).
 */
@RunWith(RobolectricTestRunner::class)
class RoomUserCardTest {

    /** u3's card in room r3, once it has bound u3's profile from the server: the nickname, and the follow button's state (followed once the follow test has run). */
    private fun openCard(): Triple<PopupWindow, org.robolectric.android.controller.ActivityController<*>, org.robolectric.android.controller.ActivityController<*>> {
        val (main, room) = openUserCardFromOnlineList("r3", "Star Hall", hostId = "u3", rowName = "Mia")
        val card = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        try {
            waitFor { viewWithText(card.contentView, "Mia") != null && card.contentView.findViewById<TextView>(R.id.btn_follow).text.toString() in setOf("+好友", "已是好友") }
        } catch (e: IllegalStateException) {
            card.dismiss()
            leaveRoomScreens(room, main)
            throw e
        }
        return Triple(card, main, room)
    }

    @Test
    fun followFollowsTheUser() {
        val (card, main, room) = openCard()
        val follow = card.contentView.findViewById<TextView>(R.id.btn_follow)
        follow.performClick()
        waitFor { follow.text.toString() == "已是好友" } // u3 follows u1 already: now friends
        assertEquals(1, server.db.where("follows", "followerId", "u1").count { it["followeeId"] == "u3" })
        card.dismiss()
        leaveRoomScreens(room, main)
    }

    @Test
    fun atOpensTheBarrageInputWithTheName() {
        val (card, main, room) = openCard()
        card.contentView.findViewById<View>(R.id.btn_at).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.et_input_message)?.text?.toString() == "@Mia " }
        ShadowDialog.getLatestDialog().dismiss()
        card.dismiss()
        leaveRoomScreens(room, main)
    }

    @Test
    fun chatOpensTheConversationWithTheUser() {
        val (card, main, room) = openCard()
        card.contentView.findViewById<View>(R.id.btn_chat).performClick()
        val screen = room.get() as androidx.fragment.app.FragmentActivity
        waitFor { screen.supportFragmentManager.findFragmentByTag("voice_room_im_conversation")?.isResumed == true }
        val conversation = screen.supportFragmentManager.findFragmentByTag("voice_room_im_conversation") as DialogFragment
        assertEquals("u3", conversation.requireArguments().getString("peer"))
        waitFor { !card.isShowing }
        conversation.dismissAllowingStateLoss()
        leaveRoomScreens(room, main)
    }

    @Test
    fun giftOpensTheGiftSheetForTheUser() {
        val (card, main, room) = openCard()
        card.contentView.findViewById<View>(R.id.btn_gift).performClick()
        val sheet = startedIntent(LantaRenGiftActivity::class.java)
        assertEquals("r3", sheet.getStringExtra("extra_room_id"))
        assertEquals("u3", sheet.getStringExtra("extra_target_id"))
        card.dismiss()
        leaveRoomScreens(room, main)
    }

    @Test
    fun theAvatarOpensTheUsersProfile() {
        callAsUser(server, "u2", "gifts/send", """{"giftId":"g1","targetUserId":"u3","count":1}""")
        val (card, main, room) = openCard()
        tapOnScreen(card.contentView.findViewById(R.id.iv_avatar))
        val profile = startedScreen(DesignPageActivity::class.java)
        assertEquals("u3", profile.get().intent.getStringExtra("extra_target_id"))
        tapOnScreen(waitForPage(profile.get(), 98).findViewById(R.id.tab_gift_wall))
        fun wall() = profile.get().supportFragmentManager.findFragmentByTag("gift_wall_u3")?.view
        waitFor {
            wall()?.let(::layOutAsPhone)
            wall()?.findViewById<TextView>(R.id.gift_wall_nickname)?.text?.toString() == "Mia" && viewWithText(wall()!!, "Rose") != null
        }
        profile.pause().stop().destroy()
        card.dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stopServer() = stopAppStubServer(server)
    }
}
