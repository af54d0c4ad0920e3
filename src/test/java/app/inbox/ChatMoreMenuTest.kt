/*
 * Opens the chat with u1's only friend against the app's stub server, taps 礼物 in the chat window
 * and checks that gift sheet page 41 opens aimed at u2. The server is started once for the class
 * and stopped after it, and both screens are destroyed at the end of the test.
 */
package app.inbox

import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.openChatWithOnlyFriend
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import ui.home.DesignPageFragment

/** Against the server stand-in: in the chat with Kai, the chat input's more menu holds the app's 礼物, which opens the gift sheet (41) for him. */
@RunWith(RobolectricTestRunner::class)
class ChatMoreMenuTest {

    @Test
    fun theMoreMenusGiftOpensTheGiftSheetForThePartner() {
        val (main, chat) = openChatWithOnlyFriend()
        waitForPage(chat.get(), 83)
        // The tap goes by visible text anywhere in the chat window's views.
        tapText(chat.get().window.decorView, "礼物")
        waitForPage(chat.get(), 41)
        // Selected by serial 41 because chat page 83 is a DesignPageFragment as well.
        assertEquals("u2", chat.get().supportFragmentManager.fragments.filterIsInstance<DesignPageFragment>().single { it.designPage?.serial == 41 }.targetId)
        chat.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    companion object {
        /**
         * Set in start; if start fails, stop finds it still uninitialized.
         */
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
