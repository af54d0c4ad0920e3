package app.home

import android.view.View
import android.widget.LinearLayout
import com.brinobex.voice.R
import com.brinobex.voice.testing.layOutScreen
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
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

/**
 * The social tab's 一键找人 card opens the companion finder (151): it lists the server's talents, and the female chip lists
 * them again filtered; a talent's card opens the talent's profile.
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
        waitFor { viewWithText(cards, "Lin") != null }
        val unfiltered = cards.getChildAt(0)
        page.findViewById<View>(R.id.chip_female).performClick()
        waitFor { server.calls.any { it.startsWith("GET /api/v1/talent/talents?") && "gender=" in it } && cards.getChildAt(0).let { it !== unfiltered && viewWithText(it, "Lin") != null } }

        // A talent's card opens the talent's profile (98).
        tapOnScreen(cards.getChildAt(0).findViewById(R.id.card_root))
        waitForPage(main, 98)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore('?')) {
                "GET /api/v1/talent/dictionary" -> """{"code":0,"msg":"","data":{"skills":[{"skillId":"s1","name":"王者荣耀","levels":["星耀"]}],"priceTiers":[10]}}"""
                "GET /api/v1/talent/talents" -> """{"code":0,"msg":"","data":{"total":1,"items":[{"userId":"t1","nickname":"Lin","skills":["王者荣耀"],"priceCoin":60,"online":true,"gender":"FEMALE"}]}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
