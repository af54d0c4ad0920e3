/*
 * Seeds one complaint by u1 against u2 through the stub server, then opens the chat with u2 and
 * its settings page 86. It taps two rows in turn: the complaint row must open page 129 and the
 * profile row page 98, each in a newly started DesignPageActivity aimed at u2. On the complaint
 * page the records button must bring up page 130 showing the seeded content. Each opened screen is
 * destroyed before the next row is tapped.
 */
package app.inbox

import com.brinobex.voice.R
import com.brinobex.voice.lantaren.core.DesignPageActivity
import com.brinobex.voice.testing.callAsUser
import com.brinobex.voice.testing.openChatWithOnlyFriend
import com.brinobex.voice.testing.openPage
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startedScreen
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import ui.home.DesignPageFragment

/**
 * Against the server stand-in: in the chat with Kai, 设置 (86) → 投诉 opens the complaint page (129) on him, whose 投诉记录
 * lists u1's complaints (130) on the same screen, and 查看资料 his profile (98).
 */
@RunWith(RobolectricTestRunner::class)
class ChatSettingsComplaintTest {

    @Test
    fun complaintAndProfileOpenTheirPagesForThePartner() {
        // Seeded before the chat opens, so the records page has an entry whose content text can be
        // found.
        callAsUser(server, "u1", "reports", """{"type":"complaint","targetType":"user","targetId":"u2","content":"spam in chat"}""")
        val (main, chat) = openChatWithOnlyFriend()
        waitForPage(chat.get(), 83)
        tapText(chat.get().window.decorView, "设置")
        val settings = waitForPage(chat.get(), 86)
        // Each pair is a settings row and the design page serial its tap must open.
        for ((row, serial) in listOf(R.id.row_complaint to 129, R.id.row_profile to 98)) {
            tapOnScreen(settings.findViewById(row))
            val screen = startedScreen(DesignPageActivity::class.java)
            val page = waitForPage(screen.get(), serial)
            // single requires the new screen to hold exactly one design page fragment, and it must
            // target the chat partner.
            assertEquals("u2", screen.get().supportFragmentManager.fragments.filterIsInstance<DesignPageFragment>().single().targetId)
            if (serial == 129) {
                tapOnScreen(page.findViewById(R.id.btn_records))
                // openPage can give null until page 130 is shown; the wait ends only when that
                // page holds the seeded complaint text.
                waitFor { openPage(screen.get(), 130)?.let { viewWithText(it, "spam in chat") } != null }
            }
            // Closed before the next row so that only one opened screen is alive at a time.
            screen.pause().stop().destroy()
        }
        chat.pause().stop().destroy()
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
