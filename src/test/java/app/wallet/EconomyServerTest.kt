package app.wallet

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.core.network.BuyDressRequest
import com.brinobex.voice.core.network.CreateRechargeRequest
import com.brinobex.voice.core.network.EquipDressRequest
import com.brinobex.voice.core.network.GrabRedPacketRequest
import com.brinobex.voice.core.network.SendGiftRequest
import com.brinobex.voice.core.network.SendRedPacketRequest
import com.brinobex.voice.testing.TestKeyStoreProvider
import im.session.UserSession
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/** The app's wallet, gift, mall and red-packet calls against the server stand-in: what one call spends, the next shows. */
@RunWith(RobolectricTestRunner::class)
class EconomyServerTest {
    private val app get() = RuntimeEnvironment.getApplication() as VoiceApplication
    private val finance get() = app.container.financeApi

    /** [userId] signed in as the app keeps a session, with youth mode off as the server would confirm it. */
    private fun signIn(userId: String) {
        val s = server.sessions.issue(userId)
        app.container.sessionStore.saveSession(UserSession(userId, s["accessToken"] as String, s["refreshToken"] as String, true))
        YouthModeGate.update(userId, false, 1)
    }

    @Test
    fun aGiftSentLowersTheBalanceRaisesTheReceiversCharmAndSeatTallyAndAReplayAddsNothing() = runBlocking {
        signIn("u1")
        val before = finance.wallet().data!!.coinMinor
        val request = SendGiftRequest("r1", "u2", "g2", 2)
        val sent = finance.sendGift("key-1", request).data!!
        assertEquals(before - 1040, sent.coinMinor)
        assertEquals(1040L, sent.received.single().coinMinor)
        assertFalse(sent.replayed)
        // The same key again: the first answer, marked replayed, and nothing spent twice.
        val again = finance.sendGift("key-1", request).data!!
        assertTrue(again.replayed)
        assertEquals(sent.transactionId, again.transactionId)
        assertEquals(before - 1040, finance.wallet().data!!.coinMinor)
        assertEquals(1040L, app.container.roomApi.seatGifts("r1", "u2").data!!.items.single().coinMinor)
        assertEquals("sent", finance.giftTxns("sent").data!!.items.single().direction)
        // Past the balance the send is refused.
        assertEquals(30001, finance.sendGift("key-2", SendGiftRequest("r1", "u2", "g4", 1000)).code)
        signIn("u2")
        assertEquals(1040L, finance.wallet().data!!.charmMinor)
    }

    @Test
    fun aDressBoughtIsInTheBackpackAndCanBeWorn() = runBlocking {
        signIn("u1")
        val before = finance.wallet().data!!.coinMinor
        val bought = finance.buyDress("buy-1", BuyDressRequest("f2", 30)).data!!
        assertEquals(before - 900, bought.coinMinor)
        val held = finance.backpack().data!!.single { it.giftId == "f2" }
        assertEquals(bought.expireAt, held.expireAt)
        assertFalse(held.equipped)
        assertEquals(0, finance.equipDress(EquipDressRequest("f2")).code)
        assertEquals("f2", finance.wearing("u1,u2").data!!.first { it.userId == "u1" }.wearing?.avatarFrame?.giftId)
        assertEquals(0, finance.unequipDress(EquipDressRequest("f2")).code)
        assertEquals(null, finance.wearing("u1").data!!.single().wearing?.avatarFrame)
        // What the backpack does not hold cannot be worn.
        assertTrue(finance.equipDress(EquipDressRequest("v1")).code != 0)
    }

    @Test
    fun aRedPacketIsGrabbedOnceAndARechargeOrderStaysUnpaid() = runBlocking {
        signIn("u1")
        val packets = app.container.redPacketApi
        val sent = packets.send("rp-1", SendRedPacketRequest("r1", "t1", 3)).data!!
        assertEquals(1000L, sent.totalCoinMinor)
        assertEquals(30035, packets.grab(sent.packetId, GrabRedPacketRequest("r1")).code)
        val order = finance.createRecharge(CreateRechargeRequest("alipay", 1)).data!!
        assertEquals("pending", finance.rechargeOrder(order.orderNo).data!!.status)
        assertEquals(sent.coinMinor, finance.wallet().data!!.coinMinor)

        signIn("u2")
        val before = finance.wallet().data!!.coinMinor
        val grabbed = packets.grab(sent.packetId, GrabRedPacketRequest("r1")).data!!
        assertFalse(grabbed.alreadyGrabbed)
        assertEquals(before + grabbed.coinMinor, grabbed.balanceCoinMinor)
        val twice = packets.grab(sent.packetId, GrabRedPacketRequest("r1")).data!!
        assertTrue(twice.alreadyGrabbed)
        assertEquals(grabbed.balanceCoinMinor, finance.wallet().data!!.coinMinor)
        assertEquals(2, packets.detail(sent.packetId).data!!.remainingCount)
        assertEquals(30037, packets.grab(sent.packetId, GrabRedPacketRequest("r2")).code)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            TestKeyStoreProvider.install()
            server = StubServer.start()
            System.setProperty("voice.api.base_url", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty("voice.api.base_url")
            server.stop()
        }
    }
}
