/*
 * Checks WebActivity's retry against the app stub server, started signed out for the splash flow.
 * The test empties the user-agreement row's content in the server's database, opens the page
 * through the splash dialog's 《用户协议》 link and waits for the error text to end with 点击重试. It then
 * puts the saved content back, taps the error, and expects the page host to hold a view and be
 * visible while the error is gone.
 */
package com.brinobex.voice.ui.web

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.ui.splash.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** The splash dialog's 《用户协议》 while the server stand-in has no text for it: 点击重试, tapped once the text is there, shows the page. */
@RunWith(RobolectricTestRunner::class)
class AgreementRetryTest {

    @Test
    fun retryShowsThePageOnceItLoads() {
        val agreement = server.db.find("cmsPages", "code", "user-agreement")
        // put returns the value it replaced, so text keeps the agreement's real content for
        // restoring below.
        val text = agreement.put("content", "")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "《用户协议》")!!.performClick()
        val web = Robolectric.buildActivity(WebActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val error = web.findViewById<TextView>(R.id.tv_web_error)
        // The text ending with 点击重试 is what shows the empty content was taken as a failed load.
        waitFor { error.text.endsWith("点击重试") }

        // Restored before the tap, so the request the retry makes finds the content again.
        agreement["content"] = text
        tapOnScreen(error)
        val host = web.findViewById<FrameLayout>(R.id.web_host)
        waitFor { host.childCount != 0 }
        assertEquals(View.VISIBLE, host.visibility)
        assertEquals(View.GONE, error.visibility)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer(signedIn = false) }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
