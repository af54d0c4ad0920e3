package app.guild

import app.lantaren.continuations.GuildRepository
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.core.network.CreateGuildRequest
import com.brinobex.voice.testing.TestKeyStoreProvider
import im.session.UserSession
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.Db
import stubserver.StubServer

/** Guilds against the server stand-in (part 2), through the app's GuildRepository. */
@RunWith(RobolectricTestRunner::class)
class GuildStandInTest {
    private val app get() = RuntimeEnvironment.getApplication() as VoiceApplication

    private fun signedIn(userId: String): GuildRepository {
        val s = server.sessions.issue(userId)
        app.container.sessionStore.saveSession(UserSession(userId, s["accessToken"] as String, s["refreshToken"] as String, true))
        YouthModeGate.update(userId, false)
        return GuildRepository(app.container.guildApi, app.container.realNameApi)
    }

    @Test
    fun aGuildCreatedAfterRealNameIsListedAndTakesApplications() = runBlocking {
        val leader = signedIn("u1")
        assertEquals("请先完成实名认证", runCatching { leader.createGuild(CreateGuildRequest("Moon")) }.exceptionOrNull()?.message)
        server.db.insert("realNames", Db.row("userId", "u1", "status", "approved"))
        val moon = leader.createGuild(CreateGuildRequest("Moon")).guildId
        assertEquals(listOf("Star", "Moon"), leader.loadGuilds().map { it.name })

        signedIn("u2").joinGuild(moon)
        assertEquals("pending", signedIn("u2").loadMyGuild()?.status)
        assertEquals(listOf("u2"), signedIn("u1").loadApplications(moon).map { it.userId })
        leader.approveApplication(moon, "u2")
        assertEquals(listOf("leader", "member"), leader.loadMembers(moon).map { it.role })
        assertEquals("approved", signedIn("u2").loadMyGuild()?.status)

        // The data centre sums the gifts its members received in the period (part 4's gift sends).
        val now = System.currentTimeMillis()
        server.db.insert("giftTxns", Db.row("txnId", "t1", "receiverId", "u2", "coinMinor", 520L, "createdAt", now))
        server.db.insert("giftTxns", Db.row("txnId", "t2", "receiverId", "u2", "coinMinor", 100L, "createdAt", now - 40L * 86_400_000))
        assertEquals(520L, leader.loadDataCenter(moon, "day").totalGift)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun start() {
            TestKeyStoreProvider.install()
            server = StubServer.start()
            System.setProperty("voice.api.base_url", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            System.clearProperty("voice.api.base_url")
            server.stop()
        }
    }
}
