package app.rank

import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.testing.viewsWithText
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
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
        activity.bottom.selectedItemId = R.id.tab_profile
        waitForPage(activity, 92).findViewById<View>(R.id.btn_consume_level).performClick()
        val page = waitForPage(activity, 61)

        waitFor { page.findViewWithTag<View>("level_upgrade") != null }
        assertTrue(viewsWithText(page, "Spend coins to rise.").isNotEmpty())
        assertTrue(viewsWithText(page, "Send gifts in rooms.").isNotEmpty())
    }


    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/level-instructions/wealth" -> """{"code":0,"msg":"","data":{"type":"wealth","content":"Spend coins to rise.\n\nSend gifts in rooms."}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
