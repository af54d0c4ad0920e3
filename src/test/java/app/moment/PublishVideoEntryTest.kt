package app.moment

import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitForPage
import com.google.android.material.tabs.TabLayout
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** On the square's short-video tab the publish button opens the video publish page (31). */
@RunWith(RobolectricTestRunner::class)
class PublishVideoEntryTest {

    @Test
    fun theVideoTabsPublishButtonOpensTheVideoPublishPage() {
        val main = startMainActivitySignedIn()
        val square = openFromTab(main, R.id.tab_square, 25)
        square.findViewById<TabLayout>(R.id.tabs_square).getTabAt(1)!!.select()
        square.findViewById<View>(R.id.btn_publish).performClick()
        waitForPage(main, 31)
    }

    companion object {
        private val server = TestApiServer { _, _ -> null }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
