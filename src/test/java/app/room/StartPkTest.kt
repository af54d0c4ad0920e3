package app.room

import android.view.View
import android.widget.TextView
import app.lantaren.pk.PkManager
import com.brinobex.voice.R
import com.brinobex.voice.lantaren.hud.LantaRenPkActivity
import com.brinobex.voice.testing.callAsUser
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openLiveOnRoomEngine
import com.brinobex.voice.testing.roomEngineLogin
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.startedScreen
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapRoomMenuCell
import com.brinobex.voice.testing.takeSeatOnLive
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * A team PK, against the server stand-in: u1, the HOST of guild room r4 (u5, its owner, on seat 0, u3 and u4 on seats 1 and 2), starts it from the more
 * menu (团战PK → 开启团战); the room shows the red and blue heat; u2's gift of 520 to u4 puts blue ahead, and when the
 * round ends the host, on neither team, sees blue's win as the red side's loss, not a draw.
 */
@RunWith(RobolectricTestRunner::class)
class StartPkTest {

    @Test
    fun theHostStartsATeamPkAndSeesItsHeatAndResult() {
        openLiveOnRoomEngine("u5", "r4", "Star Party", hostStays = true)
        takeSeatOnLive("u3", "r4", 1)
        takeSeatOnLive("u4", "r4", 2)
        roomEngineLogin("u1")
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Star Party")
        waitFor { PkManager.roomId == "r4" }
        waitFor { PkManager.config != null }

        val menu = tapRoomMenuCell(room.get(), "团战PK")
        val pk = startedScreen(LantaRenPkActivity::class.java)
        tapText(pk.get().window.decorView, "开启团战")
        fun hud(id: Int) = room.get().findViewById<TextView>(id)
        waitFor { PkManager.isInPk() && hud(R.id.tv_pk_heat)?.text?.toString() == "0 : 0" }
        assertEquals(listOf("u4"), PkManager.snapshot!!.players.filter { it.team == "blue" }.map { it.userId })

        callAsUser(server, "u2", "gifts/send", """{"giftId":"g2","targetUserId":"u4","roomId":"r4","count":1}""")
        callAsUser(server, "u1", "rooms/r4/pk/finish", """{"causeId":"host"}""")
        waitFor { hud(R.id.tv_pk_hud)?.text?.toString() == "失败" }
        assertEquals("0 : 520", hud(R.id.tv_pk_heat).text.toString())
        assertEquals(View.VISIBLE, hud(R.id.tv_pk_heat).visibility)
        pk.pause().stop().destroy()
        menu.dismiss()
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
