/*
 * Drives the agreement centre end to end under Robolectric: the signed-in main screen's drawer row
 * starts AgreementCenterActivity, whose intent the test takes from the application's started
 * activities to build the centre. A tap on its 用户协议 row starts WebActivity, which is built from
 * the centre's intent and checked for its title and the HTML it loaded. The companion starts one
 * app stub server before the class and stops it after, so every request in this flow is answered
 * by it.
 */
package com.brinobex.voice.ui.profile

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapMineDrawerRow
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.ui.web.WebActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Mine drawer → 协议中心 lists the agreements, one under the other on a phone; 用户协议 opens its page, loaded from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AgreementCenterTest {

    @Test
    fun theUserAgreementRowOpensItsPage() {
        val main = startMainScreenSignedIn()
        tapMineDrawerRow(main.get(), "协议中心")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The application's queue may hold activities started before the centre, so the sequence
        // pops intents until the centre's one appears; when the queue is empty nextStartedActivity
        // gives null, which ends the sequence and makes first throw.
        val centreIntent = generateSequence { app.nextStartedActivity }.first { it.component?.className == AgreementCenterActivity::class.java.name }
        val centre = Robolectric.buildActivity(AgreementCenterActivity::class.java, centreIntent).setup()
        val rows = centre.get().findViewById<LinearLayout>(R.id.agreement_list)
        // single fails the test when no row, or more than one, reads 用户协议.
        tapOnScreen((0 until rows.childCount).map(rows::getChildAt).single { it.findViewById<TextView>(R.id.tv_label).text.toString() == "用户协议" })

        val webIntent = shadowOf(centre.get()).nextStartedActivity
        assertEquals(WebActivity::class.java.name, webIntent.component!!.className)
        val web = Robolectric.buildActivity(WebActivity::class.java, webIntent).setup()
        val host = web.get().findViewById<FrameLayout>(R.id.web_host)
        // Waits for either outcome of the load, so a failed load ends the wait and fails on the
        // asserts below instead of timing out; the WebView cast then throws if only the error
        // showed.
        waitFor { host.childCount != 0 || web.get().findViewById<View>(R.id.tv_web_error).visibility == View.VISIBLE }
        assertEquals("用户协议", web.get().findViewById<TextView>(R.id.tv_page_title).text.toString())
        val page = shadowOf(host.getChildAt(0) as WebView).lastLoadDataWithBaseURL
        assertTrue(page.data, page.data.contains("<p>欢迎使用本应用。"))

        // Activities are torn down in the reverse of the order they were built.
        web.pause().stop().destroy()
        centre.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stopServer() = stopAppStubServer(server)
    }
}
