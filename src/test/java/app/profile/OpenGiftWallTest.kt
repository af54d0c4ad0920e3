package app.profile

import android.view.View
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.callAsUser
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * The Mine tab's 礼物墙 header: its 查看更多 opens the user's gift wall, against the server stand-in, which shows its
 * owner (u1, Luna) and, on the 收到 tab, the Rose that u2 sent her.
 */
@RunWith(RobolectricTestRunner::class)
class OpenGiftWallTest {

    @Test
    fun theGiftWallHeaderOpensTheGiftWall() {
        callAsUser(server, "u2", "gifts/send", """{"giftId":"g1","targetUserId":"u1","count":1}""")
        val main = startMainScreenSignedIn()
        val mine = openFromMineTab(main.get(), 92)
        // The header opens the wall of the Mine tab's owner, known once the profile has loaded.
        waitFor { mine.findViewById<TextView>(R.id.tv_nickname).text.toString() == "Luna" }
        tapText(viewWithText(mine, "礼物墙")!!.parent as View, "查看更多")

        fun wall() = main.get().supportFragmentManager.findFragmentByTag("gift_wall_u1")?.view
        waitFor {
            wall()?.let(::layOutAsPhone)
            wall()?.findViewById<TextView>(R.id.gift_wall_nickname)?.text?.toString() == "Luna" && viewWithText(wall()!!, "Rose") != null
        }
        main.pause().stop().destroy()
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
