package app.room

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.callanex.uikit.livekit.lantaren.view.topview.LantaRenOnlineChipView
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.TakeSeatMode
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The room's online list: a tap on the online chip lists the live's audience, and a tap on one of them opens their user card. */
@RunWith(RobolectricTestRunner::class)
class OnlineListTest {

    @Test
    fun theOnlineChipListsTheAudienceAndOpensACard() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        TUIRoomEngine.login(app, 1400000001, "host9", "sig", object : TUIRoomDefine.ActionCallback {
            override fun onSuccess() {}
            override fun onError(error: TUICommonDefine.Error, message: String) {}
        })
        LiveListStore.shared().createLive(LiveInfo(liveID = "r6", liveName = "Crowd", seatMode = TakeSeatMode.FREE, maxSeatCount = 9), null)
        waitFor { true }
        SelsaRaStore.create("r6").takeSeat(0, null) // the host on seat 0; the app's engine is the user's
        TUIRoomEngine.login(app, 1400000001, "u1", "sig", object : TUIRoomDefine.ActionCallback {
            override fun onSuccess() {}
            override fun onError(error: TUICommonDefine.Error, message: String) {}
        })
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Crowd")
        val chip = room.get().rootView!!.allViews().filterIsInstance<LantaRenOnlineChipView>().single()
        waitFor { LiveListStore.shared().liveState.currentLive.value.liveID == "r6" }

        chip.performClick()
        waitFor { shadowOf(app).latestPopupWindow?.contentView?.findViewById<View>(R.id.list_host) != null }
        val list = shadowOf(app).latestPopupWindow!!.contentView.findViewById<RecyclerView>(R.id.list_host)
        fun row(name: String): View? {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1400)
            return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> r.allViews().any { it is TextView && it.text.toString() == name } }
        }
        waitFor { row("host9") != null }
        row("host9")!!.performClick()

        waitFor { shadowOf(app).latestPopupWindow?.contentView?.findViewById<View>(R.id.btn_manage) != null }
        waitFor { "GET /api/v1/users/host9" in server.calls } // the card loads the user's profile
        assertTrue(shadowOf(app).latestPopupWindow!!.isShowing)
        shadowOf(app).latestPopupWindow!!.dismiss()
        leaveRoomScreens(room, main)
    }

    private fun View.allViews(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

    companion object {
        private val server = TestApiServer { call, _ ->
            if (call.startsWith("GET /api/v1/home/rooms")) """{"code":0,"msg":"","data":[{"roomId":"r6","showId":"6006","name":"Crowd","heat":1}]}"""
            else roomEntryAnswer(call, "r6")
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
