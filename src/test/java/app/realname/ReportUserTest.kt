package app.realname

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.lantaren.sheet.LantaRenReportActivity
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.callanex.uikit.livekit.lantaren.view.topview.LantaRenOnlineChipView
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.TakeSeatMode
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Reporting a user from the room: the user's card (online list → their row) has 举报, which opens the report page (141) for "user|id"; the checked reason and the text go to POST reports, and the page closes. */
@RunWith(RobolectricTestRunner::class)
class ReportUserTest {

    @Test
    fun aReportFromTheUserCardReachesTheServer() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        TUIRoomEngine.login(app, 1400000001, "host9", "sig", object : TUIRoomDefine.ActionCallback {
            override fun onSuccess() {}
            override fun onError(error: TUICommonDefine.Error, message: String) {}
        })
        LiveListStore.shared().createLive(LiveInfo(liveID = "r7", liveName = "Rude", seatMode = TakeSeatMode.FREE, maxSeatCount = 9), null)
        waitFor { true }
        SelsaRaStore.create("r7").takeSeat(0, null) // the host on seat 0; the app's engine is the user's
        TUIRoomEngine.login(app, 1400000001, "u1", "sig", object : TUIRoomDefine.ActionCallback {
            override fun onSuccess() {}
            override fun onError(error: TUICommonDefine.Error, message: String) {}
        })
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Rude")
        val chip = room.get().rootView!!.allViews().filterIsInstance<LantaRenOnlineChipView>().single()
        waitFor { LiveListStore.shared().liveState.currentLive.value.liveID == "r7" }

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
        waitFor { shadowOf(app).latestPopupWindow?.contentView?.findViewById<View>(R.id.btn_report) != null }
        val card = shadowOf(app).latestPopupWindow!!
        card.contentView!!.findViewById<View>(R.id.btn_report).performClick()

        var started: android.content.Intent? = null
        waitFor { started = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == LantaRenReportActivity::class.java.name }; started != null }
        val report = Robolectric.buildActivity(LantaRenReportActivity::class.java, started).setup()
        val page = waitForPage(report.get(), 141)
        val reasons = page.findViewById<RadioGroup>(R.id.rg_reason)
        (reasons.getChildAt(1) as RadioButton).isChecked = true
        page.findViewById<EditText>(R.id.et_content).setText(" 在房间里骂人 ")
        page.findViewById<View>(R.id.btn_submit).performClick()

        waitFor { ShadowToast.showedToast("举报已提交") } // a later toast (the room's loads that this server leaves unanswered) may follow it
        val reason = (reasons.getChildAt(1) as RadioButton).text
        assertEquals("""{"type":"report","targetType":"user","targetId":"host9","reason":"$reason","content":"在房间里骂人"}""", server.bodies["POST /api/v1/reports"])
        waitFor { report.get().isFinishing }
        report.pause().stop().destroy()
        card.dismiss()
        leaveRoomScreens(room, main)
    }

    private fun View.allViews(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())

    companion object {
        private val server = TestApiServer { call, _ ->
            if (call.startsWith("GET /api/v1/home/rooms")) """{"code":0,"msg":"","data":[{"roomId":"r7","showId":"7007","name":"Rude","heat":1}]}"""
            else when (call) {
                "POST /api/v1/reports" -> """{"code":0,"msg":""}"""
                else -> roomEntryAnswer(call, "r7")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
