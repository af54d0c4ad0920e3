/*
 * Taps the social landing's 组玩CP card and checks that it starts VCActivity. It then builds that
 * activity from the intent and checks that page 76 shows its 暂无速配房 empty state. The fake server
 * answers null to every call, so the page gets no rooms to list.
 */
package app.home

import android.view.View
import com.brinobex.voice.testing.viewsWithText
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The social page's 组玩CP card opens the speed-match page (76, VCActivity), which has no rooms to list and says so. */
@RunWith(RobolectricTestRunner::class)
class SpeedMatchPageTest {

    @Test
    fun theCpCardOpensTheEmptySpeedMatchPage() {
        val main = startMainScreenSignedIn()
        val landing = main.get().supportFragmentManager.findFragmentByTag("tab_social_landing")!!.requireView()
        val titles = viewsWithText(landing, "组玩CP")
        // The title view itself may have no click listener, so the walk goes up its parents to the
        // first view that has one and clicks that; first throws if none does.
        generateSequence(titles.single()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        val opened = shadowOf(main.get()).nextStartedActivity
        assertEquals(VCActivity::class.java.name, opened.component!!.className)
        // Robolectric only records the intent, so the activity is built and set up from it here.
        val screen = Robolectric.buildActivity(VCActivity::class.java, opened).setup()
        val page = waitForPage(screen.get(), 76)
        // single requires exactly one view with this text, and it must be visible.
        val empty = viewsWithText(page, "暂无速配房")
        assertEquals(View.VISIBLE, empty.single().visibility)

        // Both screens are destroyed so nothing from them stays active after the test.
        screen.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    companion object {
        private val server = TestApiServer { _, _ -> null }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
