/*
 * Opens the fans page from the Mine tab's fans button and checks that both followers from the stub
 * server are listed. It then types in the search box and checks that the list narrows. The filter
 * is asserted right after setText without waiting, so it runs on the main thread at once.
 */
package app.gift2

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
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

/** The Mine tab's fans button opens the fans page (100), which lists the user's fans and filters them as the user types. */
@RunWith(RobolectricTestRunner::class)
class FansClubTest {

    @Test
    fun theFansPageListsAndFiltersTheFans() {
        val activity = startMainActivitySignedIn()
        val page = openFromMineTab(activity, 100, 92 to R.id.btn_fans)
        val rows = page.findViewById<LinearLayout>(R.id.list_fans)
        waitFor { rows.childCount == 2 }

        // The lowercase query still matches "Luna" and drops "Kai", so the match ignores case.
        page.findViewById<EditText>(R.id.et_search).setText("luna")
        assertEquals(1, rows.childCount)
        assertEquals("Luna", rows.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore('?')) {
                "GET /api/v1/follows/followers" -> """{"code":0,"msg":"","data":[{"userId":"u7","showId":"20007","nickname":"Luna"},{"userId":"u8","showId":"20008","nickname":"Kai"}]}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
