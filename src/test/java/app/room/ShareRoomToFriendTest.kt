package app.room

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.LoginManager
import app.callbacks.TuiLoginManager
import com.brinobex.voice.R
import com.callanex.uikit.livekit.lantaren.view.LantaRenActivity
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.IM_SIG_U1
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.startedScreen
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.tapRoomMenuCell
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Sharing the room from its more menu → 分享: 微信 says WeChat isn't installed; QQ (none installed) gets the room's link through the share chooser; 好友 lists the user's friends (GET friends), and a friend's 分享 sends them the room's card over IM, which the chat with them shows. */
@RunWith(RobolectricTestRunner::class)
class ShareRoomToFriendTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** In room r2, entered from its home card: the more menu's 分享 cell; gives the screens and the share sheet. */
    private fun openShareSheet(): Triple<ActivityController<*>, ActivityController<*>, View> {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Guild Hall")
        waitFor { RoomManager.currentRoomId == "r2" && V2TIMManager.getInstance().loginUser == "u1" }
        tapRoomMenuCell(room.get(), "分享")
        return Triple(room, main, shadowOf(app).latestPopupWindow!!.contentView)
    }

    @Test
    fun weChatSaysItIsNotInstalled() {
        val (room, main, sheet) = openShareSheet()
        sheet.findViewById<View>(R.id.btn_share_wechat).performClick()
        assertEquals(app.getString(R.string.ui_room_share_no_wechat), ShadowToast.getTextOfLatestToast())
        shadowOf(app).latestPopupWindow?.dismiss()
        leaveRoomScreens(room, main)
    }

    @Test
    fun qqGetsTheRoomsLink() {
        val (room, main, sheet) = openShareSheet()
        // With no QQ installed, the room's link goes out through the system's share chooser.
        sheet.findViewById<View>(R.id.btn_share_qq).performClick()
        val chooser = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == android.content.Intent.ACTION_CHOOSER }
        val text = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!.getStringExtra(android.content.Intent.EXTRA_TEXT)!!
        assert(text.endsWith("/api/v1/share/rooms/r2")) { text }
        shadowOf(app).latestPopupWindow?.dismiss()
        leaveRoomScreens(room, main)
    }

    @Test
    fun theRoomCardIsSentToTheFriend() {
        val (room, main, sheet) = openShareSheet()
        sheet.findViewById<View>(R.id.btn_share_friend).performClick()

        val friends = shadowOf(app).latestPopupWindow!!.contentView.findViewById<LinearLayout>(R.id.list_friends)
        waitFor { friends.childCount == 2 && friends.getChildAt(1).findViewById<View>(R.id.btn_share) != null }
        assertEquals(listOf("Kai", "Mia"), (0..1).map { friends.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() })
        // The second friend's row stands under the first, on the screen.
        val share = friends.getChildAt(1).findViewById<TextView>(R.id.btn_share)
        tapOnScreen(share)
        waitFor { share.text.toString() == "已发送" }

        shadowOf(app).latestPopupWindow?.dismiss()
        leaveRoomScreens(room, main)
        // The chat with Mia (消息 → its row) shows the room's card, whose 进入 enters the room. One process, one IM login
        // flow: the message tab logs in again, with this test's application, which the chat kit starts its screens from.
        TuiLoginManager::class.java.getDeclaredField("loginFlow").apply { isAccessible = true }.set(null, null)
        LoginManager.imInitialized = false
        val home = startMainScreenSignedIn()
        val chats = openFromTab(home.get(), R.id.tab_message, 82).findViewById<RecyclerView>(R.id.list_conversation)
        tapOnScreen(rowsOf(chats, 1)[0].findViewById(R.id.row_conversation))
        val chat = startedScreen(TUIC2CChatActivity::class.java)
        val page = waitForPage(chat.get(), 83)
        waitFor { page.findViewById<TextView>(R.id.tv_room_name)?.text?.toString() == "Guild Hall" }
        assertEquals("ID 2002", page.findViewById<TextView>(R.id.tv_room_id).text.toString())
        val enters = server.calls.count { it == "POST /api/v1/rooms/r2/enter" }
        tapOnScreen(page.findViewById(R.id.btn_join_room))
        val entered = startedScreen(LantaRenActivity::class.java)
        waitFor { RoomManager.currentRoomId == "r2" && server.calls.count { it == "POST /api/v1/rooms/r2/enter" } == enters + 1 }
        chat.pause().stop().destroy()
        leaveRoomScreens(entered, home)
    }


    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r2","showId":"2002","name":"Guild Hall","heat":1}]}"""
                "POST /api/v1/rooms/r2/access/check" -> """{"code":0,"msg":""}"""
                "POST /api/v1/rooms/r2/enter" -> """{"code":0,"msg":"","data":{"roomId":"r2","showId":"2002","type":"voice","roomType":"chat",""" +
                    """"sdkAppId":1400000001,"userId":"u1","userSig":"sig-u1","ownerUserId":"u3","name":"Guild Hall"}}"""
                "POST /api/v1/im/sig" -> IM_SIG_U1
                "GET /api/v1/friends" -> """{"code":0,"msg":"","data":[{"userId":"u2","showId":"70002","nickname":"Kai"},{"userId":"u3","showId":"70003","nickname":"Mia"}]}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
