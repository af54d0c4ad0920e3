/*
 * Opens the wealth level's instructions, page 61, from the Mine tab by way of page 92's
 * btn_consume_level. It checks that both paragraphs of the server's text are shown. Unlike
 * path-matching handlers, this server matches the whole call string, the method and path together.
 * Any other call gets null.
 */
package app.rank

import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.viewsWithText
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Mine tab's wealth level opens the wealth level's instructions (61): the server's intro and its upgrade rules. */
@RunWith(RobolectricTestRunner::class)
class LevelInstructionTest {

    @Test
    fun theWealthLevelShowsItsInstructions() {
        val activity = startMainActivitySignedIn()
        // The pair names the page 92 button to tap on the way to page 61.
        val page = openFromMineTab(activity, 61, 92 to R.id.btn_consume_level)

        // A view tagged level_upgrade appearing means the instructions have loaded.
        waitFor { page.findViewWithTag<View>("level_upgrade") != null }
        // The server's content holds two paragraphs separated by a blank line, and each must be
        // found on the page.
        assertTrue(viewsWithText(page, "Spend coins to rise.").isNotEmpty())
        assertTrue(viewsWithText(page, "Send gifts in rooms.").isNotEmpty())
    }


    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/wealth-levels" -> """{"code":0,"msg":"","data":{"currentLevel":3}}""" // the Mine tab shows the level button once it has the level
                "GET /api/v1/level-instructions/wealth" -> """{"code":0,"msg":"","data":{"type":"wealth","content":"Spend coins to rise.\n\nSend gifts in rooms."}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
