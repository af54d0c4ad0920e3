package app.room

import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.lantaren.core.DesignPageActivity
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.startedScreen
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.callanex.uikit.livekit.lantaren.view.topview.RoomOwnerChipView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * The room's info: a tap on the owner chip in the room's top bar opens the room info sheet with the room's name, number
 * and favourites (Star Hall, which u1 keeps among its favourites in the seed). Its guild row opens the guild's page (104)
 * on a screen of its own, where 公会厅 lists the guild's halls (158), and 申请加入 and 创建公会, for u1 without a real
 * name, say so and open the real-name page (106) there; nothing throws meanwhile (each once threw ClassCastException,
 * as they took their screen for the main one).
 */
@RunWith(RobolectricTestRunner::class)
class RoomInfoTest {

    @Test
    fun theOwnerChipOpensTheRoomsInfo() {
        val thrown = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> thrown += e }
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Star Hall")
        fun chip(): RoomOwnerChipView? = room.get().window.decorView.allViews().filterIsInstance<RoomOwnerChipView>().firstOrNull()
        waitFor { RoomManager.currentRoomId == "r3" && chip()?.ownerInfo != null }

        tapOnScreen(chip()!!)
        fun info(id: Int): TextView? = shadowOf(app).latestPopupWindow?.contentView?.findViewById(id)
        waitFor { info(R.id.tv_room_info_name)?.text?.toString() == "Star Hall" }
        runCatching { waitFor { info(R.id.tv_room_info_favorites)!!.text.toString() != "收藏：—" } } // the room's full info, from the server

        assertEquals("房间ID：80003", info(R.id.tv_room_info_id)!!.text.toString())
        assertEquals("收藏：1", info(R.id.tv_room_info_favorites)!!.text.toString())

        tapOnScreen(shadowOf(app).latestPopupWindow!!.contentView.findViewById(R.id.row_room_info_guild))
        val screen = startedScreen(DesignPageActivity::class.java)
        val guild = waitForPage(screen.get(), 104)
        waitFor { guild.findViewById<TextView>(R.id.btn_join).text.toString() == "申请加入" }
        tapOnScreen(guild.findViewById(R.id.btn_guild_halls))
        val halls = waitForPage(screen.get(), 158).findViewById<LinearLayout>(R.id.list_rooms)
        fun names() = (0 until halls.childCount).map { halls.getChildAt(it).findViewById<TextView>(R.id.tv_room_name).text.toString() }.sorted()
        waitFor { names() == listOf("Star Hall", "Star Party") }
        for (button in listOf(R.id.btn_join, R.id.btn_guild_action)) {
            screen.get().onBackPressedDispatcher.onBackPressed()
            tapOnScreen(waitForPage(screen.get(), 104).findViewById(button))
            waitForPage(screen.get(), 106)
        }
        assertTrue(ShadowToast.showedToast("请先完成实名认证"))
        waitFor { server.db.find("realNames", "userId", "u1") != null } // the real-name page asked for u1's real name
        assertEquals(emptyList<Throwable>(), thrown)
        screen.pause().stop().destroy()
        leaveRoomScreens(room, main)
    }

    @After
    fun forgetHandler() { Thread.currentThread().uncaughtExceptionHandler = null }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
