/*
 * Changes the nickname through the UI: openFromMineTab follows page 92's profile button to 94 and
 * 94's nickname row to 95, where the text is set and OK pressed. The PUT handler keeps the request
 * body as UTF-8 in saved, and the test waits for it to be non-null and checks that it holds the
 * nickname field with Nova.
 */
package app.profile

import android.view.View
import android.widget.EditText
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the Mine tab the profile button opens the profile editor (94); its nickname row opens the nickname page (95), which saves the new name. */
@RunWith(RobolectricTestRunner::class)
class EditNicknameTest {

    @Test
    fun theNicknameIsChangedFromTheMineTab() {
        val main = startMainActivitySignedIn()
        val page = openFromMineTab(main, 95, 92 to R.id.btn_profile, 94 to R.id.row_nickname)
        page.findViewById<EditText>(R.id.et_nickname).setText("Nova")
        page.findViewById<View>(R.id.btn_dialog_ok).performClick()
        waitFor { saved != null }
        // A substring check, so any other fields in the body don't matter.
        assertEquals(true, saved!!.contains("\"nickname\":\"Nova\""))
    }

    companion object {
        @Volatile private var saved: String? = null

        private val server = TestApiServer { call, request ->
            when (call) {
                "GET /api/v1/profile/me" -> """{"code":0,"msg":"","data":{"userId":"u1","showId":"10001","nickname":"Mia"}}"""
                "PUT /api/v1/profile/me" -> { saved = request.body.readUtf8(); """{"code":0,"msg":"","data":{"userId":"u1","nickname":"Nova"}}""" }
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
