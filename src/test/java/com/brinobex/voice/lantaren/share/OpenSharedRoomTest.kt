/*
 * Saves u1's session and the privacy consent, then opens NorreLorEntryActivity with a VIEW intent
 * for room r7's link and checks that it starts MainActivity. Building that intent into
 * MainActivity must lead to POST enter for r7, and the earliest r7 call must be the access check,
 * so the check comes before entry. The TestApiServer answers only those two calls.
 */
package com.brinobex.voice.lantaren.share

import android.content.Intent
import android.net.Uri
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.PrivacyConsent
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.ui.main.MainActivity
import im.session.UserSession
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A shared room link (voiceapp://room/<id>) opens the app, whose main screen then enters that room. */
@RunWith(RobolectricTestRunner::class)
class OpenSharedRoomTest {

    @Test
    fun theLinkEntersTheSharedRoom() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        app.container.sessionStore.saveSession(UserSession("u1", "access", "refresh", true))
        PrivacyConsent(app).preferences.edit().putInt("accepted_version", 1).commit()

        // setup runs the activity's full start, during which it starts MainActivity.
        val link = Robolectric.buildActivity(NorreLorEntryActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("voiceapp://room/r7"))).setup().get()
        val next = shadowOf(link).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Robolectric records started activities without launching them, so the intent is built
        // into MainActivity here.
        Robolectric.buildActivity(MainActivity::class.java, next).setup()

        // Room entry happens after the main screen starts, so the looper is run until the enter
        // call arrives.
        waitFor { "POST /api/v1/rooms/r7/enter" in server.calls }
        // first() picks the earliest r7 call in the order recorded; it must be the access check
        // and not enter.
        assertEquals("POST /api/v1/rooms/r7/access/check", server.calls.first { "/rooms/r7/" in it })
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call) {
                "POST /api/v1/rooms/r7/access/check" -> """{"code":0,"msg":""}"""
                "POST /api/v1/rooms/r7/enter" -> """{"code":0,"msg":"","data":{"roomId":"r7","showId":"7007","type":"voice","roomType":"chat",""" +
                    """"sdkAppId":1400000001,"userId":"u1","userSig":"sig-u1","ownerUserId":"host9","name":"Late Night"}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
