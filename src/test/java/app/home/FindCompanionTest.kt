package app.home

import android.widget.LinearLayout
import com.brinobex.voice.R
import com.brinobex.voice.testing.layOutScreen
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * The social tab's 一键找人 card opens the companion finder (151), against the server stand-in: it lists the server's
 * talents, and the gender chips list them again filtered; a talent's card opens the talent's profile.
 */
@RunWith(RobolectricTestRunner::class)
class FindCompanionTest {

    @Test
    fun theFinderListsTalentsFiltersThemByGenderAndOpensOne() {
        val main = startMainActivitySignedIn()
        val decor = main.window.decorView
        waitFor { layOutScreen(main); viewWithText(decor, "一键找人") != null }
        tapText(decor, "一键找人")

        val page = waitForPage(main, 151)
        val cards = page.findViewById<LinearLayout>(R.id.list_cards)
        waitFor { viewWithText(cards, "Leo") != null }
        // The seed's one talent, Leo, is male: the female chip lists nobody, the male chip lists him again.
        tapOnScreen(page.findViewById(R.id.chip_female))
        waitFor { viewWithText(cards, "Leo") == null }
        tapOnScreen(page.findViewById(R.id.chip_male))
        waitFor { viewWithText(cards, "Leo") != null }

        // A talent's card opens the talent's profile (98).
        tapOnScreen(cards.getChildAt(0).findViewById(R.id.card_root))
        waitForPage(main, 98)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
