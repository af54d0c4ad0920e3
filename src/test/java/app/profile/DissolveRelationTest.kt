/*
 * Follows the relatives flow through the UI: the Mine tab's family tab, the relatives header's
 * more link to page 153, a relative's card, its detail dialog's dissolve button and the first item
 * of the choice dialog. The server serves the one RELATIVE on both the list and the summary
 * endpoints, matching the header's count of one. Success is only that the dissolution request for
 * rel1 reaches the server; its answer is not checked.
 */
package app.profile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The Mine tab's family tab opens the relatives page (153); a relative's detail asks the other side to dissolve the relation (the free choice). */
@RunWith(RobolectricTestRunner::class)
class DissolveRelationTest {

    @Test
    fun aRelationIsAskedToBeDissolvedFromTheRelativesPage() {
        val main = startMainActivitySignedIn()
        val mine = openFromMineTab(main, 92)
        mine.findViewById<View>(R.id.mine_tab_family).performClick()
        // The header text with a count of 1 matches the single relative served below; it is waited
        // for before its more link is tapped.
        waitFor { viewWithText(mine, "我的亲友团（1）") != null }
        tapText(viewWithText(mine, "我的亲友团（1）")!!.parent as View, "查看更多")

        val page = waitForPage(main, 153)
        // The relative's card, before the trailing add slot.
        rowsOf(page.findViewById<RecyclerView>(R.id.list_relatives), 2)[0].performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_relative_dissolve).performClick()
        // Item 0 of the latest alert dialog is taken as the free choice.
        ShadowAlertDialog.getLatestAlertDialog().let { org.robolectric.Shadows.shadowOf(it).clickOnItem(0) }
        waitFor { "POST /api/v1/relations/rel1/dissolution-requests" in server.calls }
    }

    companion object {
        /**
         * relationId rel1 is the id the dissolution POST path below expects, and dissolvable is
         * true.
         */
        private const val RELATIVE = """{"userId":"u7","nickname":"Luna","relationCode":"couple","relationName":"CP","relationId":"rel1","dissolvable":true,"source":"gift"}"""

        private val server = TestApiServer { call, _ ->
            when (call.substringBefore('?')) {
                "GET /api/v1/relatives", "GET /api/v1/users/u1/relatives/summary" -> """{"code":0,"msg":"","data":[$RELATIVE]}"""
                "POST /api/v1/relations/rel1/dissolution-requests" -> """{"code":0,"msg":"","data":{"requestId":"q1","status":"pending"}}"""
                "GET /api/v1/users/me/profile", "GET /api/v1/profile/me" -> """{"code":0,"msg":"","data":{"userId":"u1","showId":"10001","nickname":"Mia"}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
