package app.room

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.callAsUser
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openLiveOnRoomEngine
import com.brinobex.voice.testing.roomEngineLogin
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.takeSeatOnLive
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.waitFor
import app.callbacks2.SeatGridItemView
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubserver.Db
import stubserver.StubServer
import java.time.Duration

/**
 * 派单 in the companion hall, against the server stand-in: u1, a host (HOST, 主持) of the companion room (r6, u2's), enters from its
 * home card and takes the host's seat (0) while Mia sits on the guest seat (9) and Leo, a talent, on seat 1. The hall learns
 * its guest from the seats the host's app reports, so the card shows the guest queue and offers the host's steps:
 * 沟通需求, the demand (公示需求, 发布任务), 发布招募 and the audition, then the pick the host makes for Mia from Leo's
 * seat (选中, 下单), the host's 发布金额单 and Mia's payment. Mia and Leo reach their seats as the room engine seats them (takeSeatOnLive), not by a
 * tap here: the queue's invite ends in that seat.
 */
@RunWith(RobolectricTestRunner::class)
class CompanionDispatchTest {

    @Test
    fun dispatchRunsFromTheCardThroughAPickToThePaidBill() {
        server.db.insert("roomAdmins", Db.row("roomId", "r6", "userId", "u1", "role", "HOST"))
        openLiveOnRoomEngine("u2", "r6", "Companion Hall", hostStays = false, seats = 10)
        takeSeatOnLive("u4", "r6", 1)
        takeSeatOnLive("u3", "r6", 9)
        roomEngineLogin("u1")

        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Companion Hall")
        fun card(): View = room.get().findViewById(R.id.panel_companion)
        fun mode(): String = app.callbacks2.CompanionState.mode
        // The seat report waits a moment after a change (the clock moves on as the wait goes).
        fun waitOn(condition: () -> Boolean) = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }
        fun keys(): ViewGroup = card().findViewById(R.id.box_ch_keys)
        // The rows of the card's 操作面板 (the host's steps), as the host opens it.
        fun panelRows(): List<TextView> {
            waitOn { keys().visibility == View.VISIBLE && keys().childCount > 0 }
            tapOnScreen(keys().getChildAt(0))
            return ShadowDialog.getLatestDialog().window!!.decorView.allViews().filterIsInstance<TextView>()
        }
        fun step(label: String) = panelRows().let { rows -> checkNotNull(rows.firstOrNull { it.text.toString() == label }) { "no $label in ${rows.map { it.text }}" }.performClick() }
        fun offered(): List<String> = panelRows().map { it.text.toString() }.also { ShadowDialog.getLatestDialog().dismiss() }

        // u1 hosts from seat 0, the host's seat, as the user takes it: a tap and 是.
        fun seatView(index: Int): View? = room.get().rootView!!.allViews().filterIsInstance<SeatGridItemView>().firstOrNull { it.seatIndex == index }
        waitOn { seatView(0) != null }
        tapOnScreen(seatView(0)!!)
        val yes = room.get().getString(com.callanex.uikit.livekit.R.string.common_lantaren_confirm_yes)
        waitOn { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.allViews()?.any { it is TextView && it.text == yes } == true }
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, yes)
        waitOn { SelsaRaStore.create("r6").selsaRaState.seatList.value.any { it.index == 0 && it.userInfo.userID == "u1" } }

        // Mia on seat 9 is the hall's guest: the host may talk her demand over; the card's queue button shows the guest queue.
        waitOn { card().visibility == View.VISIBLE }
        tapOnScreen(card().findViewById(R.id.btn_ch_guest_queue))
        waitOn { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog()!!.dismiss()
        step("沟通需求")
        waitOn { mode() == "TALK" }

        // The talk's first step, 公示需求, opens the demand sheet: a skill picked, the demand is published.
        step("下一步")
        var form: Dialog? = null
        waitOn { form = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.demand_fields) != null }; form != null }
        val sheet = form!!.window!!.decorView
        tapText(sheet, "品类")
        tapOnScreen(sheet.allViews().filterIsInstance<RadioButton>().first { it.text.toString() == "王者荣耀" })
        tapText(sheet, "确认")
        tapText(sheet, "发布任务")
        waitOn { mode() == "DEMAND" }

        // 发布招募 calls talents to the published demand (their recruit notice opens a DEMAND or AUDITION hall): the
        // card keeps it.
        val cards = java.util.concurrent.CopyOnWriteArrayList<Any?>()
        val events = server.roomEvents
        server.roomEvents = StubServer.RoomEvents { r, s, json -> (json as? Map<*, *>)?.takeIf { it["biz"] == "yd.companion_hall.v1" }?.let { cards += it["card"] }; events.send(r, s, json) }
        val demand = card().findViewById<TextView>(R.id.tv_ch_body).text.toString()
        assertTrue(demand, demand.startsWith("品类：王者荣耀\n"))
        step("发布招募")
        waitOn { cards.isNotEmpty() && mode() == cards.last() }
        server.roomEvents = events
        assertEquals("DEMAND", mode())
        assertEquals(demand, card().findViewById<TextView>(R.id.tv_ch_body).text.toString())

        // Leo on seat 1 auditions; the host ends the auditions and picks him for Mia from his seat: 选中, then 下单 2.
        step("开始试音")
        waitOn { mode() == "AUDITION" && app.callbacks2.CompanionState.pendingRoom == "u4" }
        step("完成试音")
        waitOn { mode() == "SELECT" }
        fun inputSheet(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.et_sheet_input)?.visibility == View.VISIBLE }
        tapOnScreen(seatView(1)!!)
        var choose: View? = null
        waitOn { choose = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.allViews()?.firstOrNull { it is TextView && it.text == "选中" }; choose != null }
        tapOnScreen(choose!!)
        waitOn { inputSheet() != null }
        inputSheet()!!.findViewById<EditText>(R.id.et_sheet_input).setText("2")
        tapOnScreen(inputSheet()!!.findViewById(R.id.btn_sheet_confirm))
        waitOn { app.callbacks2.CompanionState.picks.values.any { it.userId == "u4" && it.selected && it.qty == 2 } }

        // The host's bill at 50 coins an order; Mia pays it: her coins go to Leo's points.
        step("发布金额单")
        waitOn { inputSheet() != null }
        inputSheet()!!.findViewById<EditText>(R.id.et_sheet_input).setText("50")
        tapOnScreen(inputSheet()!!.findViewById(R.id.btn_sheet_confirm))
        waitOn { mode() == "PAY" && app.callbacks2.CompanionState.lockReason == "pending" }
        assertEquals("100 金币", card().findViewById<TextView>(R.id.tv_ch_amount).text.toString())
        callAsUser(server, "u3", "rooms/r6/companion/pay", "{}")
        waitOn { app.callbacks2.CompanionState.lockReason == "paid" }
        assertTrue(offered().toString(), "下一轮" in offered())
        assertEquals(20000L - 100, (server.db.find("wallets", "userId", "u3")!!["coinMinor"] as Number).toLong())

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
