/*
 * Exercises the youth-mode screen against a TestApiServer that holds the mode's state in the
 * companion. enabled and revision build every response, each POST to a youth-mode path flips
 * enabled and bumps revision, and each such POST is appended to writes with its body. The test
 * reaches the screen from the settings page, waits for its state to load, types 1234 twice to
 * enable and once more to disable, and after each step checks the toast, the recorded requests and
 * YouthModeGate.
 */
package com.brinobex.voice.ui.youth

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.R
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.tapMineDrawerRow
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.robolectric.Shadows.shadowOf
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

/** Settings → 青少年模式 opens the youth-mode screen, where a guardian sets a four-digit password twice to turn the mode on, and types it once to turn it off. */
@RunWith(RobolectricTestRunner::class)
class YouthModePasswordTest {

    @Test
    fun theGuardianPasswordTurnsYouthModeOnAndOff() {
        val main = startMainScreenSignedIn()
        tapMineDrawerRow(main.get(), "设置")
        waitForPage(main.get(), 133).findViewById<View>(R.id.row_youth_mode).performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(YouthModeActivity::class.java.name, opened.component!!.className)
        val screen = Robolectric.buildActivity(YouthModeActivity::class.java, opened).setup()
        val activity = screen.get()
        // youthState is set once the screen has the answer to GET /api/v1/account/youth-mode,
        // which reports the mode off here; typing starts only after that.
        waitFor { activity.youthState != null }
        assertFalse(YouthModeGate.enabled())
        val input = editText(activity.window.decorView)!!

        // Each four-digit setText is taken as one entry: this one sets the password and the next
        // confirms it.
        input.setText("1234")
        input.setText("1234") // asked again to confirm
        waitFor { ShadowToast.showedToast("已开启青少年模式") }
        // Exactly one request after two entries, so the first entry sent nothing and the second
        // sent both pin and confirmPin.
        assertEquals(listOf("POST /api/v1/account/youth-mode {\"pin\":\"1234\",\"confirmPin\":\"1234\"}"), writes)
        assertTrue(YouthModeGate.enabled())

        // With the mode on, a single entry of the password turns it off.
        input.setText("1234")
        waitFor { ShadowToast.showedToast("已关闭青少年模式") }
        assertEquals("POST /api/v1/account/youth-mode/disable {\"pin\":\"1234\"}", writes.last())
        assertFalse(YouthModeGate.enabled())
        // The field is emptied after the mode is turned off.
        assertEquals("", input.text.toString())
        screen.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    /**
     * Depth-first search for the first EditText in the view tree, giving null when there is none.
     */
    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { editText(group.getChildAt(it)) } }

    companion object {
        /**
         * Written by the server's handler and read by the test's asserts.
         */
        private val writes = java.util.concurrent.CopyOnWriteArrayList<String>()
        @Volatile private var enabled = false
        /**
         * Starts at 1 and rises by one per POST: 2 after enabling, 3 after disabling.
         */
        @Volatile private var revision = 1

        /**
         * Example: with the mode just enabled this gives {"enabled":true,"revision":2}.
         */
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
