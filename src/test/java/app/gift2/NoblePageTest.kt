/*
 * Opens the noble page from the Mine tab's noble button and checks the tiers from the stub
 * catalog. Each tier gets a tab tagged with its code, described by its name plus 爵位, and KNIGHT is
 * selected first. The catalog lists DUKE first, so the selection follows KNIGHT's lower sortNo
 * rather than the response's order.
 */
package app.gift2

import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Mine tab's noble button opens the noble page (93), which shows the server's noble tiers. */
@RunWith(RobolectricTestRunner::class)
class NoblePageTest {

    @Test
    fun theNobleButtonShowsTheNobleTiers() {
        val activity = startMainActivitySignedIn()
        val page = openFromMineTab(activity, 93, 92 to R.id.btn_mine_noble)

        assert(page is NobleTierPanel)
        // The tabs appear only after the catalog loads, so the test waits for the tag.
        waitFor { page.findViewWithTag<View>("noble_tab_KNIGHT") != null }
        // 骑士 is KNIGHT's name from the catalog, followed by 爵位.
        assertEquals("骑士爵位", page.findViewWithTag<View>("noble_tab_KNIGHT").contentDescription)
        assertEquals("公爵爵位", page.findViewWithTag<View>("noble_tab_DUKE").contentDescription)
        // KNIGHT has sortNo 1 but comes second in the response.
        assertEquals("KNIGHT", (page as NobleTierPanel).selectedCode)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore('?')) {
                "GET /api/v1/nobles/catalog" -> """{"code":0,"msg":"","data":{"tiers":[""" +
                    """{"code":"DUKE","name":"公爵","sortNo":2,"priceMinor":9000,"openingCoins":9000,"renewalCoins":8000,"bonusPercent":5,"action":"OPEN"},""" +
                    """{"code":"KNIGHT","name":"骑士","sortNo":1,"priceMinor":3000,"openingCoins":3000,"renewalCoins":2000,"bonusPercent":0,"action":"OPEN"}]}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
