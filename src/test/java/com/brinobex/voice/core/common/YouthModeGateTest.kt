package com.brinobex.voice.core.common

import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Youth mode: which account it follows, which server answers win, and which writes it refuses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YouthModeGateTest {

    @Test
    fun onUntilTheServerSaysOtherwiseAndStaleAnswersLose() {
        var account: String? = null
        YouthModeGate.install(RuntimeEnvironment.getApplication(), { account })
        // Nobody signed in: nothing to protect.
        assertFalse(YouthModeGate.enabled())

        account = "u1"
        // A signed-in account with no answer yet counts as protected.
        assertTrue(YouthModeGate.enabled())
        assertFalse(YouthModeGate.chatAllowed())

        assertTrue(YouthModeGate.update("u1", false, revision = 2))
        assertFalse(YouthModeGate.enabled())
        // An older revision arriving late, or another account's answer, changes nothing.
        assertFalse(YouthModeGate.update("u1", true, revision = 1))
        assertFalse(YouthModeGate.update("u2", true, revision = 9))
        assertFalse(YouthModeGate.enabled())

        // The value survives a fresh install, read back from preferences.
        YouthModeGate.install(RuntimeEnvironment.getApplication(), { account })
        assertFalse(YouthModeGate.enabled())
    }

    @Test
    fun writesAreRefusedExceptTheOnesThatKeepTheAppUsable() {
        assertFalse(YouthModeGate.restricted("GET", "/api/v1/rooms"))
        assertTrue(YouthModeGate.restricted("POST", "/api/v1/gifts/send"))
        assertFalse(YouthModeGate.restricted("POST", "/api/v1/auth/refresh"))
        assertFalse(YouthModeGate.restricted("POST", "/api/v1/account/youth-mode/disable"))
        assertFalse(YouthModeGate.restricted("POST", "/api/v1/rooms/r1/leave"))
        assertTrue(YouthModeGate.restricted("POST", "/api/v1/rooms/personal/enter"))
        assertFalse(YouthModeGate.restricted("POST", "/api/v1/order/orders/o1/cancel"))
        assertTrue(YouthModeGate.restricted("POST", "/api/v1/order/orders"))
    }
}
