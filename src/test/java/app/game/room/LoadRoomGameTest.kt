package app.game.room

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.LiveEnterDto
import com.brinobex.voice.testing.TestKeyStoreProvider
import im.session.UserSession
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import roomgame.GameStartTask

/**
 * A game in a voice room: the room's game controller (built and started as LantaRenRootView.setupRoomGame does)
 * reads the room's game from the server, fetches the game's login code, loads it through the game SDK and
 * shows its view in the room's game surface, with the room switched to game mode. Once the game has started,
 * the user is joined: a seat is reserved on the server, the user sits in the game, and the seat is reported.
 */
@RunWith(RobolectricTestRunner::class)
class LoadRoomGameTest {

    @Test
    fun theRoomsGameIsLoadedAndJoined() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.container.sessionStore.saveSession(UserSession("u1", "access", "refresh", true))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val surface = FrameLayout(activity)
        val controls = FrameLayout(activity)
        val gameModes = mutableListOf<Boolean>()
        val enter = LiveEnterDto(roomId = "r5", type = "voice", sdkAppId = 1, userId = "u1", userSig = "sig", ownerUserId = "u9", name = "Games")
        val game = RoomGameLifecycle(activity, enter, surface, controls, {}, { gameModes += it }, {}, app.services().gameApi)
        controls.addView(game.controlsView)

        RoomGameLifecycle.launchRefresh(game, GameStartTask(game, null))
        val end = System.currentTimeMillis() + 10_000
        while (game.selfPlayer()?.status != "JOINED" && game.errorMessage == null) {
            check(System.currentTimeMillis() < end) { "not joined; requests: $requests" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(null, game.errorMessage)
        assertEquals(
            listOf(
                "GET /api/v1/rooms/r5/game",
                """POST /api/v1/games/code {"lantaRenId":"r5","sessionId":"s1"}""",
                """POST /api/v1/rooms/r5/game/s1/join {"expectedVersion":3}""",
                """POST /api/v1/rooms/r5/game/s1/state-sync {"expectedVersion":4,"action":"JOINED","reservationId":"rsv1"}""",
            ),
            requests,
        )
        val session = game.gameSession!!
        assertSame(session.sudInstance!!.gameView, surface.getChildAt(0))
        assertEquals(true, session.getPlayerFlag("mg_common_player_in", "isIn"))
        assertEquals(setOf(true), gameModes.toSet()) // each snapshot applied tells the room it is in game mode
        game.release()
        assertEquals(0, surface.childCount)
    }

    companion object {
        private val server = MockWebServer()
        private val requests = java.util.Collections.synchronizedList(mutableListOf<String>())

        private fun game(version: Int, status: String, reservation: String) =
            """{"code":0,"msg":"","data":{"lantaRenId":"r5","sessionId":"s1","sudRoomId":"sud-r5","mgId":"1664525565526667266","gameName":"Ludo","status":"WAITING","version":$version,"captainUserId":"u9","minPlayers":2,"maxPlayers":4,"gameSupported":true,"reservationId":$reservation,"players":[{"userId":"u1","status":"$status"}]}}"""

        @BeforeClass @JvmStatic
        fun startServer() {
            TestKeyStoreProvider.install()
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val body = request.body.readUtf8()
                    if (request.path!!.startsWith("/api/v1/account/")) return MockResponse().setBody("""{"code":0,"msg":"","data":{"enabled":false,"revision":1}}""")
                    requests += "${request.method} ${request.path}${if (body.isEmpty()) "" else " $body"}"
                    return MockResponse().setBody(
                        when (request.path) {
                            "/api/v1/rooms/r5/game" -> """{"code":0,"msg":"","data":{"lantaRenId":"r5","sessionId":"s1","sudRoomId":"sud-r5","mgId":"1664525565526667266","gameName":"Ludo","status":"WAITING","version":3,"captainUserId":"u9","minPlayers":2,"maxPlayers":4,"gameSupported":true}}"""
                            "/api/v1/games/code" -> """{"code":0,"msg":"","data":{"code":"sud-code-1"}}"""
                            "/api/v1/rooms/r5/game/s1/join" -> game(4, "RESERVED", "\"rsv1\"")
                            "/api/v1/rooms/r5/game/s1/state-sync" -> game(5, "JOINED", "null")
                            else -> """{"code":40400,"msg":"not here"}"""
                        },
                    )
                }
            }
            server.start()
            System.setProperty("voice.api.base_url", server.url("/api/v1/").toString())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty("voice.api.base_url")
            server.shutdown()
        }
    }
}
