package app.game.room

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.LiveEnterDto
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.YOUTH_MODE_OFF
import im.session.UserSession
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import hooks.RoomGameRegistry
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import roomgame.GameStartTask
import tech.sud.gip.core.ISudFSMStateHandle

/**
 * A game in a voice room: entered from the room's card (LantaRenRootView.setupRoomGame builds the room's game
 * controller), or through the controller built as setupRoomGame does; with the SUD SDK stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LoadRoomGameTest {

    /**
     * Entered from its card on the home list, a personal room that supports games builds its game controller
     * (LantaRenRootView.setupRoomGame): it reads the room's game from the server, fetches the game's login code, loads
     * it and shows its view in the room's game surface, in game mode. Once the game has started, the user is joined:
     * a seat is reserved on the server, the user sits in the game, and the seat is reported.
     */
    @Test
    fun theRoomsGameIsLoadedAndJoined() {
        requests.clear()
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Games")
        val root = room.get().rootView!!
        waitFor { RoomGameRegistry.current?.let { it.selfPlayer()?.status == "JOINED" && it.joining && !it.busy } == true }
        val game = RoomGameRegistry.current!!

        assertEquals(
            listOf(
                "GET /api/v1/rooms/r5/game",
                """POST /api/v1/games/code {"lantaRenId":"r5","sessionId":"s1"}""",
                """POST /api/v1/rooms/r5/game/s1/join {"expectedVersion":3}""",
                """POST /api/v1/rooms/r5/game/s1/state-sync {"expectedVersion":4,"action":"JOINED","reservationId":"rsv1"}""",
            ),
            requests.filter { "/game" in it },
        )
        val session = game.gameSession!!
        val surface = root.findViewById<FrameLayout>(com.callanex.uikit.livekit.R.id.room_game_surface)
        assertSame(session.sudInstance!!.gameView, surface.getChildAt(0))
        assertEquals(true, session.getPlayerFlag("mg_common_player_in", "isIn"))
        assertTrue(root.inGameMode) // the snapshots applied tell the room it is in game mode
        leaveRoomScreens(room, main)
        game.release()
        assertEquals(0, surface.childCount)
    }

    /** The captain, seated in the game, taps the game's start button: the round is started on the server. */
    @Test
    fun theCaptainStartsTheGame() {
        val game = openGame("r6", FrameLayout(RuntimeEnvironment.getApplication())) {}
        requests.clear()

        GameEventHandler(game.gameSession!!).onGameStateChange(NO_ANSWER, "mg_common_self_click_start_btn", "{}")
        waitFor(game) { game.game?.status == "PLAYING" }

        assertEquals(listOf("""POST /api/v1/rooms/r6/game/s1/start {"expectedVersion":3}"""), requests)
        waitFor(game) { game.gameSession!!.getPlayerFlag("mg_common_player_playing", "isPlaying") == true }
        game.release()
    }

    /**
     * The captain's start is refused: the game's overlay shows the server's message. The room's game then turns out to be a
     * new session; the error goes with the old one, and so does its text on the overlay.
     */
    @Test
    fun aNewGameSessionClearsTheLastError() {
        val game = openGame("r6", FrameLayout(RuntimeEnvironment.getApplication())) {}
        startRefused = true
        try {
            GameEventHandler(game.gameSession!!).onGameStateChange(NO_ANSWER, "mg_common_self_click_start_btn", "{}")
            waitFor { game.errorMessage == "人数不足" && !game.busy }
            assertEquals("人数不足", game.statusText.text.toString())

            r6Session = "s2"
            RoomGameLifecycle.launchRefresh(game, GameStartTask(game, null))
            waitFor { game.errorMessage == null && game.game?.sessionId == "s2" && game.gameSession != null && !game.busy }
            assertEquals("", game.statusText.text.toString())
        } finally {
            startRefused = false
            r6Session = "s1"
            game.release()
        }
    }

    private fun openGame(roomId: String, surface: FrameLayout, onGameMode: (Boolean) -> Unit): RoomGameLifecycle {
        requests.clear()
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.container.sessionStore.saveSession(UserSession("u1", "access", "refresh", true))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The game's writes wait, as a signed-in user's do, for the server's youth mode (off), not the default (on).
        waitFor { !com.brinobex.voice.core.common.YouthModeGate.enabled() }
        val controls = FrameLayout(activity)
        val enter = LiveEnterDto(roomId = roomId, type = "voice", sdkAppId = 1, userId = "u1", userSig = "sig", ownerUserId = "u9", name = "Games")
        val game = RoomGameLifecycle(activity, enter, surface, controls, {}, onGameMode, {}, app.services().gameApi)
        controls.addView(game.controlsView)
        RoomGameLifecycle.launchRefresh(game, GameStartTask(game, null))
        waitFor(game) { game.selfPlayer()?.status == "JOINED" && game.joining && !game.busy }
        return game
    }

    private fun waitFor(game: RoomGameLifecycle, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(game.errorMessage == null) { "game error: ${game.errorMessage}; requests: $requests" }
            check(System.currentTimeMillis() < end) { "timed out; status: ${game.statusText.text}; requests: $requests" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    companion object {
        // r6's start is refused while startRefused is set; its game's session is r6Session.
        @Volatile private var startRefused = false
        @Volatile private var r6Session = "s1"
        private val requests = java.util.Collections.synchronizedList(mutableListOf<String>())
        private val NO_ANSWER = object : ISudFSMStateHandle {
            override fun success(dataJson: String?) {}
            override fun failure(dataJson: String?) {}
        }

        // r5: the user is not in the game yet (u9 is its captain); r6: the user is its captain and already joined.
        private fun game(room: String, version: Int, status: String, self: String, reservation: String = "null", session: String = "s1") =
            """{"code":0,"msg":"","data":{"lantaRenId":"$room","sessionId":"$session","sudRoomId":"sud-$room","mgId":"1664525565526667266","gameName":"Ludo","status":"$status","version":$version,"captainUserId":"${if (room == "r6") "u1" else "u9"}","minPlayers":2,"maxPlayers":4,"gameSupported":true,"reservationId":$reservation,"players":[$self]}}"""

        private val server = TestApiServer { _, request ->
            val body = request.body.readUtf8()
            if (request.path!!.startsWith("/api/v1/account/")) return@TestApiServer YOUTH_MODE_OFF
            requests += "${request.method} ${request.path}${if (body.isEmpty()) "" else " $body"}"
            val joined = """{"userId":"u1","status":"JOINED"}"""
            when (request.path!!.substringBefore("?")) {
                "/api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r5","showId":"5005","name":"Games","heat":1}]}"""
                "/api/v1/rooms/r5/access/check" -> """{"code":0,"msg":""}"""
                "/api/v1/rooms/r5/enter" -> """{"code":0,"msg":"","data":{"roomId":"r5","showId":"5005","type":"voice","roomType":"chat","roomScope":"personal",""" +
                    """"gameSupported":true,"sdkAppId":1400000001,"userId":"u1","userSig":"sig-u1","ownerUserId":"u9","name":"Games"}}"""
                "/api/v1/rooms/r5/game" -> game("r5", 3, "WAITING", "")
                "/api/v1/games/code" -> """{"code":0,"msg":"","data":{"code":"sud-code-1"}}"""
                "/api/v1/rooms/r5/game/s1/join" -> game("r5", 4, "WAITING", """{"userId":"u1","status":"RESERVED"}""", "\"rsv1\"")
                "/api/v1/rooms/r5/game/s1/state-sync" -> game("r5", 5, "WAITING", joined)
                "/api/v1/rooms/r6/game" -> game("r6", 3, "WAITING", joined, session = r6Session)
                "/api/v1/rooms/r6/game/s1/start" ->
                    if (startRefused) """{"code":40001,"msg":"人数不足","data":null}""" else game("r6", 4, "PLAYING", joined)
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
