package app.room

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.lantaren.pk.AuctionRoomManager
import com.brinobex.voice.R
import com.brinobex.voice.testing.allViews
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
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/**
 * An auction round, against the server stand-in: in u1's auction room (r5), with u2 on the guest seat (1), the host
 * starts a round (开始拍卖), sets the prize up (拍卖奖品 → 嘉宾设置 → 提交), reviews it (审核奖品) and bids the first
 * bid gift: the bid's coins leave u1's wallet and go to the round's guest, u2. While bidding, the prize shows (not the
 * pending review), the round's value opens the gift board and the "more" gift slot the queue, each tapped on screen;
 * the host then ends the round (结束 → 确定), and the result popup names the guest and the top bidder.
 */
@RunWith(RobolectricTestRunner::class)
class AuctionBidTest {

    @Test
    fun theHostsRoundReachesBiddingAndABidGoesToTheSeatedGuest() {
        // u1's live is open, u1 on seat 0, and u2 takes the guest seat.
        openLiveOnRoomEngine("u1", "r5", "Auction House", hostStays = true)
        takeSeatOnLive("u2", "r5", 1)
        roomEngineLogin("u1")
        val coins = server.wallet.balance("u1", "coinMinor")

        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Auction House")
        fun screen() = room.get().window.decorView
        fun shows(id: Int) = screen().findViewById<View>(id)?.visibility == View.VISIBLE
        waitFor { shows(R.id.btn_start_round) }
        tapText(screen(), "开始拍卖")
        waitFor { AuctionRoomManager.snapshot?.phase == "SETUP" }

        tapText(screen(), "拍卖奖品")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val setup = ShadowDialog.getLatestDialog().window!!.decorView
        val fields = setup.allViews().filterIsInstance<EditText>()
        fields[0].setText("挚友 · 7天")
        fields[1].setText("520")
        tapText(setup, "提交")
        waitFor { shows(R.id.btn_next_phase) }
        tapText(screen(), "审核奖品")
        waitFor { shows(R.id.ll_bid_panel) }
        // Reviewed, the prize shows instead of the pending review.
        assertEquals("挚友 · 7天", screen().findViewById<TextView>(R.id.tv_relation_status).text.toString())
        // The round's value opens the gift board, the "more" gift slot the queue.
        fun tapOpens(id: Int, title: String) {
            tapOnScreen(screen().findViewById(id))
            waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && viewWithText(it.window!!.decorView, title) != null } == true }
            ShadowDialog.getLatestDialog().dismiss()
        }
        tapOpens(R.id.ll_value, "礼物榜")
        tapOpens(R.id.ll_bid_gift_more, "排队列表")
        tapOnScreen(screen().findViewById(R.id.ll_bid_gift_1))

        waitFor { server.db.where("giftTxns", "roomId", "r5").isNotEmpty() }
        assertEquals("u2", server.db.where("giftTxns", "roomId", "r5").single()["receiverId"])
        assertEquals(coins - 100, server.wallet.balance("u1", "coinMinor"))
        // The host ends the round once the room has the bid in its ranking, as the gift board shows it.
        waitFor { AuctionRoomManager.snapshot?.ranking?.isNotEmpty() == true }

        // The host ends the round (结束 → 确定): the result popup names the guest and the top bidder.
        tapOnScreen(screen().findViewById(R.id.btn_end_round))
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && viewWithText(it.window!!.decorView, "确认成交？") != null } == true }
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.findViewById<View>(R.id.tv_name_a) != null }
        val result = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals(listOf("拍卖成功", "Kai", "Luna"), listOf(R.id.tv_popup_text, R.id.tv_name_a, R.id.tv_name_b).map { result.findViewById<TextView>(it).text.toString() })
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
