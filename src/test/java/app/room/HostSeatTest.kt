/*
 * Checks how the owner takes the empty host seat in room r8. The live is opened on the room engine
 * by m0, who does not stay. The enter answer from the server marks u1 as owner. Tapping seat 0
 * sends one seat-0 apply request before the confirm dialog shows. Confirming sends a second one,
 * after which the store's seat list has u1 on seat 0. The class's TestApiServer matches calls on
 * their path without the query string. It answers home, access check, enter and apply, and gives
 * null for anything else.
 */
package app.room

import android.view.View
import android.widget.TextView
import app.callbacks2.SeatGridItemView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.openLiveOnRoomEngine
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The host seat: the room's owner taps the empty seat 0; the server lets them host, they confirm, and the live puts them on seat 0. */
@RunWith(RobolectricTestRunner::class)
class HostSeatTest {

    @Test
    fun theOwnerTakesTheEmptyHostSeat() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        // The live was opened on the room engine by a host who left it (the room is the user's on the server).
        openLiveOnRoomEngine("m0", "r8", "Mine", hostStays = false)

        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Mine")
        val seats = SelsaRaStore.create("r8").selsaRaState.seatList
        fun seatView(index: Int): View? = room.get().rootView!!.allViews().filterIsInstance<SeatGridItemView>().firstOrNull { it.seatIndex == index }
        // The live's seat list has nine seats; seat 0's view must also exist before it can be
        // tapped.
        waitFor { seats.value.size == 9 && seatView(0) != null }

        tapOnScreen(seatView(0)!!)
        val yes = app.getString(com.callanex.uikit.livekit.R.string.common_lantaren_confirm_yes)
        // Finds the button whose text is the confirm-yes string in the newest dialog, only while
        // it shows.
        fun confirm() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.allViews()?.firstOrNull { it is TextView && it.text == yes }
        waitFor { confirm() != null }
        // Exactly one apply has gone out by the time the dialog asks for confirmation.
        assertEquals(1, server.calls.count { it == "POST /api/v1/rooms/r8/seats/0/apply" })
        confirm()!!.performClick()
        waitFor { seats.value.any { it.index == 0 && it.userInfo.userID == "u1" } }

        // Confirming adds a second apply, so the count is 2.
        assertEquals(2, server.calls.count { it == "POST /api/v1/rooms/r8/seats/0/apply" })
        leaveRoomScreens(room, main)
    }

    companion object {
        /**
         * substringBefore("?") drops any query string, so each key is a bare method and path.
         */
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r8","showId":"8008","name":"Mine","heat":1}]}"""
                "POST /api/v1/rooms/r8/access/check" -> """{"code":0,"msg":""}"""
                "POST /api/v1/rooms/r8/enter" -> """{"code":0,"msg":"","data":{"roomId":"r8","showId":"8008","type":"voice","roomType":"chat",""" +
                    """"sdkAppId":1400000001,"userId":"u1","userSig":"sig-u1","ownerUserId":"u1","ownerNickname":"Me","name":"Mine","owner":true}}"""
                "POST /api/v1/rooms/r8/seats/0/apply" -> """{"code":0,"msg":""}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
