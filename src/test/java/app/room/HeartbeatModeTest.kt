/*
 * Runs a heartbeat round in room r4 through the room's UI and checks each phase. Before the app
 * starts, the shared room engine opens the live as u5, seats u2 and u3 on seats 1 and 3, and is
 * logged back in as u1. The test takes host seat 0 through its confirm dialog and switches mode
 * from the room menu. It then steps the one action button through INTRO, SELECT and REVEAL,
 * reading the phase from SeatState and the result from HeartbeatManager. The guests' choices go
 * straight to the server over OkHttp with their own bearer tokens, which the class setup seeds as
 * sessions rows.
 */
package app.room

import android.view.View
import android.widget.TextView
import app.callbacks2.SeatGridItemView
import app.callbacks2.SeatState
import app.lantaren.pk.HeartbeatManager
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openLiveOnRoomEngine
import com.brinobex.voice.testing.roomEngineLogin
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapRoomMenuCell
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.waitFor
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Db
import stubserver.StubServer

/**
 * A heartbeat round in guild g1's recommend room r4 (u1 its HOST), against the server stand-in: u1 enters from the
 * home card, takes the host seat, 切换模式 → 心动模式 → 确认 opens the round with the guests on seats 1 and 3 (INTRO);
 * the heartbeat bar's 下一步 opens the choosing (SELECT) with each guest on their own seat, the guests choose each other, 公布结果 confirmed reveals
 * their pair (REVEAL), which the room shows.
 */
@RunWith(RobolectricTestRunner::class)
class HeartbeatModeTest {

    @Test
    fun theHostRunsARoundFromIntroToReveal() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        // u5 does not stay (hostStays = false), so u1 can take seat 0 further down.
        openLiveOnRoomEngine("u5", "r4", "Star Party", hostStays = false)
        // Each guest logs in on the shared engine, enters r4 and takes their seat, one after the
        // other.
        for ((guest, seat) in listOf("u2" to 1, "u3" to 3)) {
            roomEngineLogin(guest)
            TUIRoomEngine.sharedInstance().enterRoom("r4")
            TUIRoomEngine.sharedInstance().takeSeat(seat, 0, null)
        }
        // The shared engine ends logged in as u1, the user the seat checks below expect.
        roomEngineLogin("u1")

        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Star Party")
        val seats = SelsaRaStore.create("r4").selsaRaState.seatList
        // Returns null until the grid has a SeatGridItemView with that seatIndex, which is why the
        // wait below also checks seatView(0).
        fun seatView(index: Int): View? = room.get().rootView!!.allViews().filterIsInstance<SeatGridItemView>().firstOrNull { it.seatIndex == index }
        waitFor { RoomManager.currentRoomId == "r4" && seatView(0) != null }
        tapOnScreen(seatView(0)!!)
        val yes = app.getString(com.callanex.uikit.livekit.R.string.common_lantaren_confirm_yes)
        // Only a dialog that is still showing counts; otherwise this gives null, so the waits
        // below keep polling.
        fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        waitFor { dialog()?.allViews()?.any { it is TextView && it.text == yes } == true }
        tapText(dialog()!!, yes)
        // Success is read from the store's seat list, not from the grid.
        waitFor { seats.value.any { it.index == 0 && it.userInfo.userID == "u1" } }

        // The returned menu stays open during the mode change and is dismissed once the round has
        // started.
        val menu = tapRoomMenuCell(room.get(), "切换模式")
        // The confirm button is found by its tag "mode_confirm" in the newest popup window.
        fun confirm(): View? = shadowOf(app).latestPopupWindow?.contentView?.findViewWithTag<View>("mode_confirm")
        waitFor { confirm() != null }
        confirm()!!.performClick()
        val action = room.get().findViewById<TextView>(com.callanex.uikit.livekit.R.id.btn_hb_action)
        // The phase, the button being shown and its "下一步" label must all hold together before the
        // next tap.
        waitFor { SeatState.phase == "INTRO" && action.isShown && action.text == "下一步" }
        menu.dismiss()

        tapOnScreen(action)
        waitFor { SeatState.phase == "SELECT" && action.text == "公布结果" }
        // The guests' seats, as the seat pickers read them (SeatState.canSelect), are the seats they sit on.
        assertEquals(listOf(1, 3), listOf("u2", "u3").map { SeatState.findGuest(it)?.seatIndex })
        // Each guest chooses the other, so the choices are mutual before the reveal.
        choose("u2", "u3")
        choose("u3", "u2")
        // The same action button, now labelled "公布结果", opens a confirm dialog whose button has
        // that same text. tapText inside the dialog picks the dialog's button.
        tapOnScreen(action)
        waitFor { dialog()?.let { it.allViews().any { v -> v is TextView && v.text == "公布结果" } } == true }
        tapText(dialog()!!, "公布结果")

        // The reveal counts only once the phase is REVEAL and HeartbeatManager's seat dialog is
        // showing.
        waitFor { SeatState.phase == "REVEAL" && HeartbeatManager.seatDialog?.isShowing == true }
        val pair = HeartbeatManager.revealState.current!!.pair!!
        // The pair's order is checked as well: userA u2, userB u3.
        assertEquals(listOf("u2", "u3"), listOf(pair.userA, pair.userB))
        HeartbeatManager.seatDialog?.dismiss()
        leaveRoomScreens(room, main)
    }

    /** Guest [guest]'s app chooses [target] in the round the room shows. */
    private fun choose(guest: String, target: String) {
        // The round id sent is SeatState.roomId as the room holds it at this point.
        val body = """{"roundId":"${SeatState.roomId}","targetUserId":"$target"}""".toRequestBody("application/json".toMediaType())
        // The token "access-$guest" matches the sessions row seeded for that guest in start().
        val request = Request.Builder().url(server.baseUrl() + "rooms/r4/heartbeat/choose").header("Authorization", "Bearer access-$guest").post(body).build()
        // A choice counts as accepted only when the body begins with {"code":0,. The body is the
        // assert message, so a failure shows it. use closes the response.
        OkHttpClient().newCall(request).execute().use { val answer = it.body!!.string(); assertTrue(answer, answer.startsWith("{\"code\":0,")) }
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() {
            server = startAppStubServer()
            // Each guest gets a session row with an access token and a refresh token. choose
            // authenticates with the access token.
            for (guest in listOf("u2", "u3")) server.db.insert("sessions", Db.row("userId", guest, "accessToken", "access-$guest", "refreshToken", "refresh-$guest"))
        }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
