/*
 * Checks the first run of SplashActivity: the agreement dialog is showing after setup, and
 * accepting it, then letting the splash's one-second wait run, starts MainActivity with dest login
 * while remote config reports ready. The key store provider is installed once for the class. The
 * started intent is then built into a MainActivity, which must not finish during setup.
 */
package com.brinobex.voice

import android.app.Dialog
import android.os.Looper
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.TestKeyStoreProvider
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.splash.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The start: a first run accepts the agreement on the splash screen and lands on login. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    companion object {
        /**
         * No TestApiServer runs in this class to install the key store provider, so it is
         * installed here before any activity is built.
         */
        @JvmStatic
        @BeforeClass
        fun keyStore() = TestKeyStoreProvider.install()
    }


    @Test
    fun firstRunAcceptsTheAgreementThenOpensLogin() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The latest dialog is the agreement the splash showed during setup.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        viewWithText(dialog.window!!.decorView, "同意并进入")!!.performClick()
        // Robolectric draws no frame: the splash's first draw, which starts its one-second wait, is dispatched here.
        splash.window.decorView.viewTreeObserver.dispatchOnDraw()
        // Two seconds of looper time covers the one-second wait that the dispatched draw started;
        // without that draw the wait never starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val next = shadowOf(splash).nextStartedActivity
        assertNotNull(next)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("login", next.getStringExtra("dest"))
        // Accepting the agreement is what leaves remote config ready.
        assertTrue((splash.application as VoiceApplication).remoteConfig.isReady())

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // A MainActivity that finishes during setup would mean the login destination did not hold.
        assertTrue(!main.isFinishing)
    }
}
