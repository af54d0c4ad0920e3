package com.brinobex.voice.ui.main

import android.view.View
import app.callbacks.LoginManager
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.openMineDrawerEntry
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.TUILogin
import io.trtc.tuikit.atomicxcore.api.login.LoginStatus
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Mine tab → drawer 设置 → 退出登录: the server session ends, and the IM and the live kit's LoginStore are signed out with it. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    @Test
    fun loggingOutSignsTheImAndTheLiveKitOut() {
        val activity = startMainActivitySignedIn()
        // Signed in to the IM and the live kit as the app's start does (TuiLoginManager keeps its login flow, with the
        // application it was made for, once per process, so a test run after others signs in here itself).
        TUILogin.login("u1", "sig-1", null)
        LoginManager.loginLiveKit(activity, 1400000001, "u1", "sig-1") { _, _, _ -> }
        waitFor { V2TIMManager.getInstance().loginUser == "u1" && LoginStore.shared.loginState.loginStatus.value == LoginStatus.LOGINED }

        openMineDrawerEntry(activity, "设置", 133)
        waitForPage(activity, 133).findViewById<View>(R.id.btn_logout).performClick()

        waitFor { LoginStore.shared.loginState.loginStatus.value == LoginStatus.UNLOGIN && V2TIMManager.getInstance().loginUser == null }
        waitFor { "POST /api/v1/auth/logout" in server.calls }
        assertNull((RuntimeEnvironment.getApplication() as VoiceApplication).container.sessionStore.session)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "POST /api/v1/auth/logout" -> """{"code":0,"msg":""}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
