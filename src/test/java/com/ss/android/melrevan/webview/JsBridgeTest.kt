/*
 * Checks how the bridge replies to a call: jsbCall receives a JSON request for showNav with
 * callback_id c7, and the test reads what the bridge posts to the WebView. PostedMessages shadows
 * WebView.postWebMessage and appends each message's data to the shared posted list. After the main
 * looper idles, the last posted message must carry response_id c7. The app stub server runs for
 * the class.
 */
package com.ss.android.melrevan.webview

import android.net.Uri
import android.webkit.WebMessage
import android.webkit.WebView
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.stopAppStubServer
import com.ss.android.melrevan.activity.MelreVanH5Activity
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWebView
import stubserver.StubServer

/** The pay page's bridge: a call that fails is still answered under the page's callback id. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [JsBridgeTest.PostedMessages::class])
class JsBridgeTest {

    @Test
    fun aFailedCallIsAnsweredUnderItsCallbackId() {
        val page = Robolectric.buildActivity(MelreVanH5Activity::class.java).create().get()
        JsBridge(page, page).jsbCall("""{"method":"showNav","callback_id":"c7"}""")
        // The reply is posted through the main looper, so idling it runs that step before posted
        // is read.
        ShadowLooper.idleMainLooper()
        // last throws if nothing was posted.
        assertEquals("c7", JSONObject(posted.last()).getString("response_id"))
    }

    @Implements(WebView::class)
    class PostedMessages : ShadowWebView() {
        @Implementation
        protected fun postWebMessage(message: WebMessage, targetOrigin: Uri) {
            posted.add(message.data)
        }
    }

    companion object {
        /**
         * Kept in the companion so the shadow instance and the test share one list; it is never
         * cleared.
         */
        val posted = mutableListOf<String>()
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
