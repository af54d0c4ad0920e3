package gift

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import app.room.RoomManager
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.lantaren.gift.LantaRenGiftActivity
import com.brinobex.voice.testing.TestKeyStoreProvider
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.TakeSeatMode
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import org.robolectric.shadows.ShadowToast

/** Sending a gift from the backpack in a voice room: entered from its card, the room's gift button opens the sheet; its backpack tab lists the gifts owned, with their counts, and one picked for a seat is sent from the backpack. */
@RunWith(RobolectricTestRunner::class)
class SendBackpackGiftTest {

    @Test
    fun aBackpackGiftPickedForASeatIsSentFromTheBackpack() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        // The room's live, its host on seat 0 (the host opened it on the room engine).
        login(app, "host9")
        LiveListStore.shared().createLive(LiveInfo(liveID = "r4", liveName = "Late Night", seatMode = TakeSeatMode.FREE, maxSeatCount = 9), null)
        waitFor { true }
        SelsaRaStore.create("r4").takeSeat(0, null)
        login(app, "u1") // the host stays on the live; the app's engine is the user's

        // The user enters the room from its card, and taps the room's gift button: the sheet opens over the room screen.
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Late Night")
        waitFor { SelsaRaStore.create("r4").selsaRaState.seatList.value.any { it.userInfo.userID == "host9" } && RoomManager.currentRoomId == "r4" }
        room.get().findViewById<View>(com.callanex.uikit.livekit.R.id.btn_gift).performClick()
        var opened: android.content.Intent? = null
        waitFor { opened = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == LantaRenGiftActivity::class.java.name }; opened != null }
        val sheetScreen = Robolectric.buildActivity(LantaRenGiftActivity::class.java, opened).setup()
        val sheet = sheetScreen.get()
        val gifts = sheet.findViewById<LinearLayout>(R.id.ll_gift)
        val seats = sheet.findViewById<LinearLayout>(R.id.ll_gift_seats)
        waitFor { seats.childCount == 1 && gifts.findViewsWithText("Rose").isNotEmpty() }

        sheet.findViewById<View>(R.id.tab_backpack).performClick()
        waitFor { gifts.findViewsWithText("Star").isNotEmpty() }
        assertTrue(gifts.findViewsWithText("x3").isNotEmpty())
        (gifts.findViewsWithText("Star").single().parent as View).performClick()
        seats.getChildAt(0).performClick()
        sheet.findViewById<View>(R.id.btn_gift_send).performClick()
        // Sent: the backpack tab loads its counts again.
        waitFor { sent != null && backpackAsked > 1 }

        assertEquals("""{"roomId":"r4","targetUserId":"host9","giftId":"s1","count":1,"fromBackpack":true,"skipRunway":true,"playbackProtocolVersion":2}""", sent)
        sheetScreen.pause().stop().destroy()
        leaveRoomScreens(room, main)
    }

    private fun View.findViewsWithText(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }

    private fun login(app: VoiceApplication, userId: String) =
        TUIRoomEngine.login(app, 1400000001, userId, "sig", object : TUIRoomDefine.ActionCallback {
            override fun onSuccess() {}
            override fun onError(error: TUICommonDefine.Error, message: String) {}
        })

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; last toast: ${ShadowToast.getTextOfLatestToast()}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    companion object {
        private val server = MockWebServer()
        @Volatile private var sent: String? = null
        @Volatile private var backpackAsked = 0

        @BeforeClass @JvmStatic
        fun startServer() {
            TestKeyStoreProvider.install()
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setBody(
                    when (request.path.orEmpty().substringBefore("?")) {
                        "/api/v1/account/youth-mode" -> """{"code":0,"msg":"","data":{"enabled":false,"revision":1}}"""
                        "/api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r4","showId":"7007","name":"Late Night","heat":12}]}"""
                        "/api/v1/rooms/r4/access/check", "/api/v1/rooms/r4/enter" -> roomEntryAnswer("${request.method} ${request.path}", "r4")!!
                        "/api/v1/wallet" -> """{"code":0,"msg":"","data":{"coinMinor":1000}}"""
                        "/api/v1/gifts" -> """{"code":0,"msg":"","data":{"total":2,"items":[{"giftId":"g1","name":"Rose","priceCoinMinor":100},""" +
                            """{"giftId":"g2","name":"Rocket","priceCoinMinor":5000}]}}"""
                        "/api/v1/backpack" -> {
                            backpackAsked++
                            """{"code":0,"msg":"","data":[{"giftId":"s1","name":"Star","giftType":"ANIMATED","count":3,"priceCoinMinor":2000},""" +
                                """{"giftId":"f1","name":"Gold Ring","giftType":"AVATAR_FRAME","count":1}]}"""
                        }
                        "/api/v1/gifts/send" -> {
                            sent = request.body.readUtf8()
                            """{"code":0,"msg":"","data":{"coinMinor":1000,"transactionId":"t1","batchId":"b1","received":[{"userId":"host9","coinMinor":2000}]}}"""
                        }
                        "/api/v1/rooms/r4/seat-gifts" -> """{"code":0,"msg":"","data":{"items":[]}}"""
                        else -> """{"code":40400,"msg":"not here"}"""
                    },
                )
            }
            server.start()
            System.setProperty("voice.api.base_url", server.url("/api/v1/").toString())
        }

        @AfterClass @JvmStatic
        fun stopServer() = System.clearProperty("voice.api.base_url").let { server.shutdown() }
    }
}
