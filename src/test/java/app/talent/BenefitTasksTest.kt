/*
 * Drives the signed-in main activity through the Mine drawer's 达人中心 entry to its talent levels
 * screen, then checks that the benefit tile starts BenefitTaskActivity with that benefit
 * preselected. The server handler answers only the growth call, with level 1, and returns null for
 * any other call. The test taps only after that call is recorded and the tile exists. It then
 * reads the activity that the shadow recorded as started.
 */
package app.talent

import android.view.View
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.openMineDrawerEntry
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Mine tab → drawer 达人中心 (145) → its 达人分 card → the growth levels, whose benefit tile opens the benefit picker on that benefit. */
@RunWith(RobolectricTestRunner::class)
class BenefitTasksTest {

    @Test
    fun aBenefitTileOpensTheBenefitPicker() {
        val activity = startMainActivitySignedIn()
        openMineDrawerEntry(activity, "达人中心", 145)
        val center = waitForPage(activity, 145)
        center.findViewWithTag<View>("talent_level_entry").performClick()

        // The test waits for both the recorded growth call and the tile, so the tap comes after
        // the server has answered and the levels fragment has its view.
        waitFor { "GET /api/v1/talent/growth" in server.calls && growthTile(activity) != null }
        growthTile(activity)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BenefitTaskActivity::class.java.name, started.component!!.className)
        // The default of -1 makes a missing extra fail here instead of passing as 0. The expected
        // 1 matches the benefit_1 tile that was tapped.
        assertEquals(1, started.getIntExtra(BenefitFragment.EXTRA_SELECTED_BENEFIT, -1))
    }

    /**
     * Returns null while the fragment is absent or has no view yet, so waitFor can poll it.
     */
    private fun growthTile(activity: androidx.fragment.app.FragmentActivity): View? =
        activity.supportFragmentManager.findFragmentByTag("talent_levels")?.view?.findViewWithTag("benefit_1")

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/talent/growth" -> """{"code":0,"msg":"","data":{"available":true,"score":120,"level":1,"levelName":"新星"}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
