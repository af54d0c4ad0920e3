package com.brinobex.voice.ui.youth

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.waitFor
import im.session.UserSession
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** On the youth-mode screen a guardian sets a four-digit password twice to turn the mode on, and types it once to turn it off. */
@RunWith(RobolectricTestRunner::class)
class YouthModePasswordTest {

    @Test
    fun theGuardianPasswordTurnsYouthModeOnAndOff() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.container.sessionStore.saveSession(UserSession("u1", "access", "refresh", true))
        val activity = Robolectric.buildActivity(YouthModeActivity::class.java).setup().get()
        waitFor { activity.youthState != null }
        assertFalse(YouthModeGate.enabled())
        val input = editText(activity.window.decorView)!!

        input.setText("1234")
        input.setText("1234") // asked again to confirm
        waitFor { ShadowToast.showedToast("已开启青少年模式") }
        assertEquals(listOf("POST /api/v1/account/youth-mode {\"pin\":\"1234\",\"confirmPin\":\"1234\"}"), writes)
        assertTrue(YouthModeGate.enabled())

        input.setText("1234")
        waitFor { ShadowToast.showedToast("已关闭青少年模式") }
        assertEquals("POST /api/v1/account/youth-mode/disable {\"pin\":\"1234\"}", writes.last())
        assertFalse(YouthModeGate.enabled())
        assertEquals("", input.text.toString())
    }

    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { editText(group.getChildAt(it)) } }

    companion object {
        private val writes = java.util.concurrent.CopyOnWriteArrayList<String>()
        @Volatile private var enabled = false
        @Volatile private var revision = 1

        private fun state() = """{"enabled":$enabled,"revision":$revision}"""

        private val server = TestApiServer { call, request ->
            if (request.method == "POST" && "youth-mode" in call) writes += "$call ${request.body.readUtf8()}"
            when (call) {
                "GET /api/v1/account/youth-mode" -> """{"code":0,"msg":"","data":${state()}}"""
                "POST /api/v1/account/youth-mode" -> { enabled = true; revision++; """{"code":0,"msg":"","data":{"state":${state()}}}""" }
                "POST /api/v1/account/youth-mode/disable" -> { enabled = false; revision++; """{"code":0,"msg":"","data":{"state":${state()}}}""" }
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
