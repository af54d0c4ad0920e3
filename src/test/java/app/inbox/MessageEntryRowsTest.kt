/*
 * Checks against the stub server that each entry row on the message tab's page 82 shows exactly
 * one non-empty text, the label mapped to it, and that a tap on the 系统消息 row brings up page 87.
 * The server starts once for the class and stops after it.
 */
package app.inbox

import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.texts
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Against the server stand-in: the message tab's entry rows each read what they open; 系统消息 opens the notices (87). */
@RunWith(RobolectricTestRunner::class)
class MessageEntryRowsTest {

    @Test
    fun eachEntryRowReadsWhatItOpens() {
        val main = startMainScreenSignedIn()
        main.get().bottom.selectedItemId = R.id.tab_message
        val home = waitForPage(main.get(), 82)
        val words = mapOf(R.id.row_newbie to "新人广场", R.id.row_recruit to "招募信息", R.id.row_sys to "系统消息", R.id.row_visit to "访客")
        // Both sides are lists of one-element lists in the map's insertion order, so an extra
        // non-empty text, a missing label or a label on the wrong row fails; empty texts are
        // dropped first.
        assertEquals(words.values.map(::listOf), words.keys.map { texts(home.findViewById<View>(it)).filter(String::isNotEmpty) })
        tapOnScreen(home.findViewById(R.id.row_sys))
        waitForPage(main.get(), 87)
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
