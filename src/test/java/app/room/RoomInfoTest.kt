package app.room

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.PrivacyConsent
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.lantaren.core.DesignPageActivity
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openPage
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.startedScreen
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.texts
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.brinobex.voice.ui.main.MainActivity
import com.callanex.uikit.livekit.lantaren.view.LantaRenActivity
import com.callanex.uikit.livekit.lantaren.view.topview.RoomOwnerChipView
import im.session.UserSession
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import stubserver.Db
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
        onGuildPage(startMainScreenSignedIn()) { screen ->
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
        }
    }

    /**
     * Signed in as g1's leader (u5), the same walk to 104: a tap on the member Mia opens her actions (152), and
     * 公会管理's items open 创建公会房间 (7), 入会审批 (164) and 数据中心 (84), each on 104's own screen, where each
     * loads what it shows from the server (each once threw ClassCastException, as it took its screen for the main one).
     */
    @Test
    fun theGuildsLeaderManagesItOffTheMainScreen() {
        onGuildPage(startAsLeader()) { screen ->
            waitFor { mia(screen) != null }
            tapOnScreen(mia(screen)!!)
            val actions = waitForPage(screen.get(), 152).findViewById<TextView>(R.id.tv_status)
            waitFor { actions.text.toString() == "执行会长 0/1\n副会长 0/2" } // the guild's members, loaded: its leader may appoint Mia
            for ((item, serial) in listOf(R.id.btn_create_guild_room to 7, R.id.btn_applications to 164, R.id.btn_data_center to 84)) {
                screen.get().onBackPressedDispatcher.onBackPressed()
                val manage = waitForPage(screen.get(), 104).findViewById<TextView>(R.id.btn_guild_action)
                waitFor { manage.text.toString() == "公会管理" }
                tapOnScreen(manage)
                ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(item, 0)
                val page = waitForPage(screen.get(), serial)
                when (serial) {
                    7 -> { // 随机 asks the server for a room name
                        tapOnScreen(page.findViewById(R.id.btn_random_name))
                        waitFor { page.findViewById<EditText>(R.id.et_room_name).text.isNotEmpty() }
                    }
                    164 -> waitFor { page.findViewById<TextView>(R.id.tv_empty).text.toString() == "暂无待审批申请" }
                    else -> waitFor { "Mia" in texts(page) } // the members' gift board
                }
            }
        }
    }

    /**
     * As g1's leader (u5), the same walk to Mia's actions (152): 任命管理员 makes her an admin, so that her row on 104
     * reads 管理员 and 152 offers 降级为成员, which sets her back to 成员 (the stand-in once refused "admin": 无效的角色).
     */
    @Test
    fun theGuildsLeaderAppointsAnAdminOffTheMainScreen() {
        onGuildPage(startAsLeader()) { screen ->
            for ((action, role) in listOf("任命管理员" to "admin", "降级为成员" to "member")) {
                waitFor { mia(screen) != null }
                tapOnScreen(mia(screen)!!)
                val admin = waitForPage(screen.get(), 152).findViewById<TextView>(R.id.btn_role_admin)
                waitFor { admin.isShown && admin.text.toString() == action }
                tapOnScreen(admin)
                waitFor { mia(screen)?.findViewById<TextView>(R.id.tv_guild_member_role)?.text?.toString() == if (role == "admin") "管理员" else "成员" }
                assertEquals(role, server.db.find("guildMembers", "userId", "u3")!!["role"])
            }
        }
    }

    /**
     * From [main], the walk to the guild's page (104) on its own screen ([openGuildRow]); [steps] run there, with
     * nothing thrown meanwhile, then both screens close.
     */
    private fun onGuildPage(main: ActivityController<MainActivity>, steps: (ActivityController<DesignPageActivity>) -> Unit) {
        val thrown = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> thrown += e }
        val (room, screen) = openGuildRow(main)
        steps(screen)
        assertEquals(emptyList<Throwable>(), thrown)
        screen.pause().stop().destroy()
        leaveRoomScreens(room, main)
    }

    /** The main screen as g1's leader (u5) opens it, signed in and past the privacy agreement. */
    private fun startAsLeader(): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        server.db.insert("sessions", Db.row("userId", "u5", "accessToken", "access-u5", "refreshToken", "refresh-u5"))
        app.container.sessionStore.saveSession(UserSession("u5", "access-u5", "refresh-u5", true))
        PrivacyConsent(app).preferences.edit().putInt("accepted_version", 1).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { !YouthModeGate.enabled() }
        return main
    }

    /** Mia's row on the guild's page (104) while [screen] shows it. */
    private fun mia(screen: ActivityController<DesignPageActivity>): View? =
        openPage(screen.get(), 104)?.findViewById<LinearLayout>(R.id.list_members)?.let { members ->
            (0 until members.childCount).map(members::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.tv_name).text.toString() == "Mia" }
        }

    /**
     * The walk from [main] to a guild's page on its own screen: Star Hall's card, the owner chip in the room's top bar,
     * the room info sheet with the room's full info, then its guild row.
     */
    private fun openGuildRow(main: ActivityController<MainActivity>): Pair<ActivityController<LantaRenActivity>, ActivityController<DesignPageActivity>> {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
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
        return room to startedScreen(DesignPageActivity::class.java)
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
