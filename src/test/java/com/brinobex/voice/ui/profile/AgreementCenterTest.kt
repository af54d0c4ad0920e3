package com.brinobex.voice.ui.profile

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.tapMineDrawerRow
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

/** Mine drawer → 协议中心 lists the agreements; 隐私政策 opens its page, loaded from the server. */
@RunWith(RobolectricTestRunner::class)
class AgreementCenterTest {

    @Test
    fun thePrivacyPolicyRowOpensItsPage() {
        val main = startMainScreenSignedIn()
        tapMineDrawerRow(main.get(), "协议中心")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val centreIntent = generateSequence { app.nextStartedActivity }.first { it.component?.className == AgreementCenterActivity::class.java.name }
        val centre = Robolectric.buildActivity(AgreementCenterActivity::class.java, centreIntent).setup()
        val rows = centre.get().findViewById<LinearLayout>(R.id.agreement_list)
        (0 until rows.childCount).map(rows::getChildAt).single { it.findViewById<TextView>(R.id.tv_label).text.toString() == "隐私政策" }.performClick()

        val webIntent = shadowOf(centre.get()).nextStartedActivity
        assertEquals(WebActivity::class.java.name, webIntent.component!!.className)
        val web = Robolectric.buildActivity(WebActivity::class.java, webIntent).setup()
        val host = web.get().findViewById<FrameLayout>(R.id.web_host)
        waitFor { host.childCount != 0 || web.get().findViewById<View>(R.id.tv_web_error).visibility == View.VISIBLE }
        assertEquals("隐私政策", web.get().findViewById<TextView>(R.id.tv_page_title).text.toString())
        val page = shadowOf(host.getChildAt(0) as WebView).lastLoadDataWithBaseURL
        assertTrue(page.data, page.data.contains("<p>我们如何收集信息</p>"))

        web.pause().stop().destroy()
        centre.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            if (call == "GET /api/v1/cms/privacy-policy") """{"code":0,"msg":"","data":{"code":"privacy-policy","title":"隐私政策","content":"<p>我们如何收集信息</p>"}}""" else null
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
