/*
 * Opens search from the social landing's 搜索房间 action, searches for a keyword padded with spaces,
 * and checks the listed result and the request sent. It then clears the box and checks that the
 * keyword is in the history list. SearchActivity is built by hand from the intent the main screen
 * started, since Robolectric only records started intents. Design page 163 holds the search box
 * and both lists. The fake server answers only the exact search call; every other call gets null.
 */
package app.home

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** 搜索房间 on the home header: the keyword is sent to the server's search, its rooms are listed, and a cleared box shows the keyword in the history. */
@RunWith(RobolectricTestRunner::class)
class SearchRoomsTest {

    @Test
    fun aSearchListsTheFoundRoomsAndKeepsTheKeyword() {
        val main = startMainActivitySignedIn()
        val landing = main.supportFragmentManager.findFragmentByTag("tab_social_landing")!!.requireView()
        val actions = ArrayList<View>()
        // The action is found by content description, not by visible text; single fails if no
        // view, or more than one, carries it.
        landing.findViewsWithText(actions, "搜索房间", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        actions.single().performClick()
        val screen = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val page = waitForPage(screen, 163)

        val input = page.findViewById<EditText>(R.id.edit_search)
        // The spaces around the keyword test trimming: the recorded call below must read q=night.
        input.setText(" night ")
        // Submitting goes through the keyboard's search action, not a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val rooms = page.findViewById<LinearLayout>(R.id.list_rooms)
        waitFor { rooms.childCount == 1 }
        assertEquals("Night Talk", rooms.getChildAt(0).findViewById<TextView>(R.id.tv_room_name).text.toString())
        // Exactly one search request may have been made, with the trimmed keyword as q.
        assertEquals("GET /api/v1/search?q=night", server.calls.single { it.contains("/search") })

        // Emptying the box brings the history back, and it must hold the trimmed term once.
        input.setText("")
        val terms = page.findViewById<LinearLayout>(R.id.list_search_history)
        waitFor { terms.childCount == 1 }
        assertEquals("night", terms.getChildAt(0).findViewById<TextView>(R.id.tv_search_history_term).text.toString())
    }

    companion object {
        /**
         * Null for any other call leaves those requests without a served body.
         */
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/search?q=night" -> """{"code":0,"msg":"","data":{"rooms":[{"roomId":"r1","showId":"1001","name":"Night Talk","heat":12}]}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
