/*
 * Follows the splash dialog's 《用户协议》 link: its click must start WebActivity, which is built from
 * that intent and awaited until its host holds a WebView or its error view shows. The
 * TestApiServer's handler answers GET /api/v1/cms/user-agreement with title 用户服务协议 and content
 * <p>第一条 总则</p>, and returns null for every other call. The asserts expect the response's title on
 * the page and its content loaded as text/html inside a body tag, with the progress view hidden.
 */
package com.brinobex.voice.ui.web

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.ui.splash.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A web page the app links to: the splash dialog's user-agreement link opens WebActivity, which loads the page from the server. */
@RunWith(RobolectricTestRunner::class)
class OpenAgreementPageTest {


    @Test
    fun theAgreementLinkOpensItsPageLoadedFromTheServer() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "《用户协议》")!!.performClick()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(WebActivity::class.java.name, next.component!!.className)

        val web = Robolectric.buildActivity(WebActivity::class.java, next).setup().get()
        val host = web.findViewById<FrameLayout>(R.id.web_host)
        // Either condition ends the wait, so a failed load fails on the asserts below rather than
        // hanging here.
        waitFor { host.childCount != 0 || web.findViewById<View>(R.id.tv_web_error).visibility == View.VISIBLE }

        // The title comes from the response's title field, not from the link's text 《用户协议》.
        assertEquals("用户服务协议", web.findViewById<TextView>(R.id.tv_page_title).text.toString())
        val page = shadowOf(host.getChildAt(0) as WebView).lastLoadDataWithBaseURL
        // The server's content alone is <p>第一条 总则</p>; the check expects the page to have wrapped
        // it in a body element.
        assertTrue(page.data, page.data.contains("<body><p>第一条 总则</p></body>"))
        assertEquals("text/html", page.mimeType)
        // The progress view is gone once the content is loaded.
        assertEquals(View.GONE, web.findViewById<View>(R.id.progress).visibility)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            if (call == "GET /api/v1/cms/user-agreement") """{"code":0,"msg":"","data":{"code":"user-agreement","title":"用户服务协议","content":"<p>第一条 总则</p>"}}""" else null
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
