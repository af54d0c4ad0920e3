package com.brinobex.voice

import android.os.Looper
import app.callbacks.TuiLoginManager
import com.brinobex.voice.testing.IM_SIG_U1
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.splash.SplashActivity
import com.tencent.imsdk.v2.V2TIMManager
import im.session.UserSession
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The splash screen's other two ways: a user who disagrees leaves the app; a returning signed-in user goes home once the IM signs in. */
@RunWith(RobolectricTestRunner::class)
class ReturningUserStartTest {


    @Test
    fun disagreeingClosesTheApp() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        viewWithText(ShadowDialog.getLatestDialog().window!!.decorView, "不同意并退出")!!.performClick()
        assertTrue(splash.get().isFinishing)
        assertNull(shadowOf(splash.get()).nextStartedActivity)
        splash.pause().stop().destroy()
    }

    @Test
    fun aReturningUserGoesHomeSignedInToTheIm() {
        // One process, one IM login flow: a flow that an earlier test made keeps that test's application.
        TuiLoginManager::class.java.getDeclaredField("loginFlow").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.remoteConfig.preferences.edit().putInt("accepted_version", 1).commit()
        app.container.sessionStore.saveSession(UserSession("u1", "acc-1", "ref-1", true))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Robolectric draws no frame: the splash's first draw, which starts its one-second wait, is dispatched here.
        splash.get().window.decorView.viewTreeObserver.dispatchOnDraw()
        waitFor { "POST /api/v1/im/sig" in server.calls && V2TIMManager.getInstance().loginUser == "u1" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor { splash.get().isFinishing }

        val next = shadowOf(splash.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("home", next.getStringExtra("dest"))
        splash.pause().stop().destroy()
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "POST /api/v1/im/sig" -> IM_SIG_U1
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
