package app.room

import android.widget.PopupWindow
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapRoomMenuCell
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import hooks.RoomGameRegistry
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * 游戏模式, against the server stand-in: u1 enters their personal room that supports games (the seed's r7, Game Night)
 * from its home card; the room menu offers 游戏模式, whose picker lists the server's games; 确认 with none picked keeps
 * plain chat; 飞行棋 confirmed opens the room's game on the server, and 普通聊天 confirmed closes it.
 */
@RunWith(RobolectricTestRunner::class)
class GameModeTest {

    @Test
    fun theOwnerOpensAGameFromTheRoomMenu() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Game Night")
        waitFor { RoomGameRegistry.current?.roomId == "r7" }
        fun picker(menu: PopupWindow) = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing && it !== menu }?.contentView

        // 确认 with no game picked is plain chat: the room keeps no game and the picker closes.
        val chat = tapRoomMenuCell(room.get(), "游戏模式")
        waitFor { picker(chat)?.let { viewWithText(it, "飞行棋") } != null }
        tapText(picker(chat)!!, "确认")
        waitFor { picker(chat) == null }
        assertNull(RoomGameRegistry.current?.game)
        chat.dismiss()

        val menu = tapRoomMenuCell(room.get(), "游戏模式")
        waitFor { picker(menu)?.let { viewWithText(it, "飞行棋") } != null }
        tapText(picker(menu)!!, "飞行棋")
        tapText(picker(menu)!!, "确认")

        waitFor { RoomGameRegistry.current?.game?.mgId == "1664525565526667266" }

        // With the game open (and u1 joined to it), 普通聊天 confirmed closes it.
        waitFor { RoomGameRegistry.current?.game?.players?.any { it.userId == "u1" } == true }
        val close = tapRoomMenuCell(room.get(), "游戏模式")
        waitFor { picker(close)?.let { viewWithText(it, "飞行棋") } != null }
        tapText(picker(close)!!, "普通聊天")
        tapText(picker(close)!!, "确认")
        waitFor { RoomGameRegistry.current?.game == null }
        leaveRoomScreens(room, main)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
