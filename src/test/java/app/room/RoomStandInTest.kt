package app.room

import android.os.Looper
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.core.network.CreateRoomRequest
import com.brinobex.voice.core.network.ModerationRequest
import com.brinobex.voice.core.network.AddRoomAdminRequest
import com.brinobex.voice.core.network.SeatApplyRequest
import com.brinobex.voice.testing.TestKeyStoreProvider
import com.brinobex.voice.testing.waitFor
import im.session.UserSession
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** The voice room's server jobs against the server stand-in (part 2), through the app's RoomApi and room manager. */
@RunWith(RobolectricTestRunner::class)
class RoomStandInTest {
    private val app get() = RuntimeEnvironment.getApplication() as VoiceApplication
    private val api get() = app.container.roomApi

    /** Out of the room the test entered, so later tests start with none. */
    @After
    fun leave() {
        RoomManager.closeCurrentRoom()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The app signed in as [userId] with a session of the stand-in's (youth mode off, as the account's state says). */
    private fun signIn(userId: String) {
        val s = server.sessions.issue(userId)
        app.container.sessionStore.saveSession(UserSession(userId, s["accessToken"] as String, s["refreshToken"] as String, true))
        YouthModeGate.update(userId, false)
    }

    /** The room manager enters [roomId] as a room card's tap does, until it is the current room. */
    private fun openRoom(roomId: String) {
        RoomManager.openRoom(app, roomId, null)
        waitFor { RoomManager.currentRoomId == roomId }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRoomCreatedIsListedAndEnteredAndASeatTakenIsTakenForTheNext() {
        signIn("u1")
        val created = runBlocking { api.create(CreateRoomRequest("Test Room", "chat", type = "voice")) }.data!!
        assertTrue(created.isOwner)
        assertTrue(runBlocking { api.rooms(null) }.data!!.any { it.roomId == created.roomId && it.name == "Test Room" })

        signIn("u2")
        openRoom(created.roomId)
        assertEquals("u1", RoomManager.ownerUserId)
        val mine = runBlocking { api.applySeat(created.roomId, SeatApplyRequest(2, (1..8).toList())) }.data!!
        assertEquals("approved" to 2, mine.status to mine.resolvedSeatNo)

        signIn("u3")
        val next = runBlocking { api.applySeat(created.roomId, SeatApplyRequest(2, (1..8).toList())) }.data!!
        assertEquals(1, next.resolvedSeatNo)
        val seats = runBlocking { api.roomSeats(created.roomId) }.data!!
        assertEquals(listOf(1 to "u3", 2 to "u2"), seats.filter { it.userId != null }.map { it.seatNo to it.userId })
    }

    @Test
    fun anAdminAddedMayMuteAndTheMutedUserHearsIt() {
        // In Night Talk (r1, owner u2) u3 may not mute until the owner makes them an admin.
        signIn("u3")
        assertEquals(40300, runBlocking { api.moderate("r1", ModerationRequest("u4", "mute_chat", "10m")) }.code)
        signIn("u2")
        assertEquals(0, runBlocking { api.addRoomAdmin("r1", AddRoomAdminRequest("u3")) }.code)

        signIn("u4")
        openRoom("r1")
        assertEquals("sys", RoomManager.liveEnter?.imEventSender)
        signIn("u3")
        assertEquals(0, runBlocking { api.moderate("r1", ModerationRequest("u4", "mute_chat", "10m")) }.code)

        // The server tells the room (yd.room_mute.v1 from its event user over IM): the muted user's app says so (the
        // toast of RoomManager.selfMuted's turning on; the app's own refresh of its flags runs as this test's last user).
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.ui_room_muted) }
        signIn("u4")
        assertTrue(runBlocking { api.selfFlags("r1") }.data!!.muted)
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
