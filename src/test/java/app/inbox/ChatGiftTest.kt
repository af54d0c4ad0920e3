/*
 * Opens the chat with the one friend returned by GET friends (peer7) and checks two input-bar
 * buttons. The gift button must add design page 41, aimed at peer7 and holding the gift list view.
 * With image permissions granted, the album button must start an activity for result whose action
 * is one of four gallery actions. The fake server supplies the IM signature and the one-friend
 * list; other calls get null.
 */
package app.inbox

import android.content.Intent
import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.testing.IM_SIG_U1
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.openChatWithOnlyFriend
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.home.DesignPageFragment

/** In a chat the gift button opens the gift sheet (design page 41) for the peer over the chat, and the album button the gallery to pick a picture to send. */
@RunWith(RobolectricTestRunner::class)
class ChatGiftTest {

    @Test
    fun theGiftButtonOpensTheGiftSheetAndTheAlbumButtonTheGallery() {
        val (main, screen) = openChatWithOnlyFriend()
        val chat = screen.get()
        // Chat page 83 must be present before its buttons are looked up.
        val root = waitForPage(chat, 83)

        root.findViewById<View>(R.id.btn_gift).performClick()
        val sheet = waitForPage(chat, 41)
        // The fragment is picked by serial 41 because the chat page is a DesignPageFragment too;
        // its targetId must be the friend served above.
        assertEquals("peer7", chat.supportFragmentManager.fragments.filterIsInstance<DesignPageFragment>().single { it.designPage?.serial == 41 }.targetId)
        assertNotNull(sheet.findViewById<View>(R.id.ll_gift))

        // The album button opens the system gallery to pick the picture to send (reading pictures is allowed).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        // Both the newer and the older image-reading permissions are granted just before this
        // click, so either check passes and the click can go on to the gallery.
        root.findViewById<View>(R.id.btn_album).performClick()
        // Any of these actions counts, so the check holds whether the code uses the photo picker,
        // GET_CONTENT, PICK or OPEN_DOCUMENT.
        val gallery = setOf(Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK, Intent.ACTION_OPEN_DOCUMENT, "android.provider.action.PICK_IMAGES")
        val started = mutableListOf<Intent>()
        waitFor {
            // Each pass drains the activities started for result into started, keeping earlier
            // ones, since the gallery intent may come after others.
            generateSequence { shadowOf(chat).nextStartedActivityForResult?.intent }.forEach { started += it }
            started.any { it.action in gallery }
        }
        // The chat screen is destroyed before the main screen that opened it.
        screen.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    companion object {
        /**
         * Only the IM signature and friends calls get bodies; the friends list has exactly one
         * entry so the helper's friend is peer7.
         */
        private val server = TestApiServer { call, _ ->
            when (call) {
                "POST /api/v1/im/sig" -> IM_SIG_U1
                "GET /api/v1/friends" -> """{"code":0,"msg":"","data":[{"userId":"peer7","nickname":"Luna"}]}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
