package app.room

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.tapRoomMenuCell
import com.brinobex.voice.testing.waitFor
import com.tencent.imsdk.v2.V2TIMManager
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

/** Sharing the room from its more menu → 分享: 微信 says WeChat isn't installed; QQ (none installed) gets the room's link through the share chooser; 好友 lists the user's friends (GET friends), and a friend's 分享 sends them the room's card over IM. */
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
    }


    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r2","showId":"2002","name":"Guild Hall","heat":1}]}"""
                "POST /api/v1/rooms/r2/access/check" -> """{"code":0,"msg":""}"""
                "POST /api/v1/rooms/r2/enter" -> """{"code":0,"msg":"","data":{"roomId":"r2","showId":"2002","type":"voice","roomType":"chat",""" +
                    """"sdkAppId":1400000001,"userId":"u1","userSig":"sig-u1","ownerUserId":"u3","name":"Guild Hall"}}"""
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
