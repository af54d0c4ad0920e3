package stubserver.content

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.core.network.CommentRequest
import com.brinobex.voice.core.network.MomentPublishRequest
import com.brinobex.voice.core.network.OrderCreateRequest
import com.brinobex.voice.testing.TestKeyStoreProvider
import im.session.UserSession
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/** The server stand-in's part 5 (moments, talents and orders) answering the app's own Retrofit client. */
@RunWith(RobolectricTestRunner::class)
class ContentStandInTest {
    private val app get() = RuntimeEnvironment.getApplication() as VoiceApplication

    /** Signs [userId] in as the app keeps a session, with youth mode read as off. */
    private fun signIn(userId: String) {
        val s = server.sessions.issue(userId)
        app.container.sessionStore.saveSession(UserSession(userId, s["accessToken"] as String, s["refreshToken"] as String, true))
        YouthModeGate.update(userId, false, 1)
    }

    @Test
    fun aPublishedMomentIsInTheFeedAndTakesALikeAndAComment() = runBlocking {
        val moments = app.container.momentApi
        signIn("u1")
        val id = moments.publish("", MomentPublishRequest("sunny day", listOf("moment/u1/a.jpg"))).data!!.momentId!!

        signIn("u2")
        val feed = moments.list(limit = 20).data!!.items
        assertEquals(listOf("moment/u1/a.jpg"), feed.first { it.momentId == id }.imageKeys)
        assertEquals(1, moments.like(id).data!!.likeCount)
        assertEquals("nice", moments.comment(id, CommentRequest("nice")).data!!.content)

        signIn("u1")
        val detail = moments.detail(id).data!!
        assertEquals(1, detail.moment.likeCount)
        assertEquals(listOf("nice"), detail.comments.map { it.content })
        assertEquals(2L, app.container.messageApi.overview().data!!.interact.unread) // the like and the comment
    }

    @Test
    fun anOrderShowsToTheTalentWhoAcceptsItAndItsCoinsMoveOnConfirm() = runBlocking {
        val orders = app.container.orderApi
        server.wallet.credit("u1", "coinMinor", 1000, "test")
        signIn("u1")
        // s1 costs 60 a round: 120, less coupon 1 (20 off at 100)
        val orderNo = orders.create(OrderCreateRequest("u4", "s1", 2, couponId = 1L)).data!!.row!!.orderNo
        assertEquals(900, server.wallet.balance("u1", "coinMinor"))
        val cancelled = orders.create(OrderCreateRequest("u4", "s3", 1)).data!!.row!!.orderNo
        assertEquals("cancelled", orders.cancel(cancelled).data!!.row!!.status)
        assertEquals(900, server.wallet.balance("u1", "coinMinor"))

        signIn("u4")
        assertEquals(listOf(orderNo), orders.list("talent", "pending").data!!.items.map { it.orderNo })
        assertTrue("accept" in orders.detail(orderNo).data!!.actions)
        orders.accept(orderNo)
        assertEquals("await_confirm", orders.confirm(orderNo).data!!.row!!.status)
        assertEquals(0, server.wallet.balance("u4", "points"))

        signIn("u1")
        assertEquals("completed", orders.confirm(orderNo).data!!.row!!.status)
        assertEquals(96, server.wallet.balance("u4", "points")) // 120 less the 20% fee
        assertEquals(2L, app.container.messageApi.overview().data!!.orderUnread) // accepted, then done by the talent
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() {
            TestKeyStoreProvider.install()
            server = StubServer.start()
            System.setProperty("voice.api.base_url", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stop() {
            System.clearProperty("voice.api.base_url")
            server.stop()
        }
    }
}
