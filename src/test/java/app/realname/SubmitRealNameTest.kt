/*
 * Drives the real-name page (106, reached from settings) with camera permission granted. The
 * server records the submit body and flags any face-verify call in two volatile companion fields.
 * After submit the test waits for both the recorded body and a re-enabled button. It then checks
 * the name, the ID, a non-blank metaInfo, the face_pending status text and the retry label.
 * faceVerifyAsked staying false and the activity not finishing show nothing more happens once the
 * face step reports not completed.
 */
package app.realname

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.openMineDrawerEntry
import com.brinobex.voice.testing.waitForPage
import com.brinobex.voice.testing.waitFor
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The real-name page sends the typed name and ID number with the device's face-check meta info;
 * the server's answer (face check pending, with a certify id) shows, the face check starts, and
 * the face SDK stand-in answers "not completed": the app gives the button back for another try.
 */
@RunWith(RobolectricTestRunner::class)
class SubmitRealNameTest {

    @Test
    fun submittedNameAndIdStartTheFaceCheck() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        // CAMERA is granted up front, so the face check can start without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = startMainActivitySignedIn()
        openMineDrawerEntry(activity, "设置", 133)
        waitForPage(activity, 133).findViewById<View>(R.id.row_real_name).performClick()
        val root = waitForPage(activity, 106)
        val submit = root.findViewById<TextView>(R.id.btn_submit)
        // Waiting for this label means the page has applied the GET realname answer (status none)
        // before anything is typed.
        waitFor { submit.text.toString() == "开始人脸认证" }

        // The name is typed padded and must arrive trimmed as 张三.
        root.findViewById<EditText>(R.id.et_name).setText(" 张三 ")
        root.findViewById<EditText>(R.id.et_id).setText("11010519491231002X")
        submit.performClick()
        // The body alone could arrive while the page is still busy. Also waiting for the enabled
        // button ties the checks to the page having handled both the answer and the face step's
        // result.
        waitFor { submitted != null && submit.isEnabled }

        val body = JSONObject(submitted!!)
        assertEquals("张三", body.getString("name"))
        assertEquals("11010519491231002X", body.getString("idCard"))
        // metaInfo comes from the device's face-check side. Only its presence is checked, since
        // its content is not fixed.
        assertTrue(body.getString("metaInfo").isNotBlank())
        assertEquals("待完成人脸核身", root.findViewById<TextView>(R.id.tv_realname_status).text.toString())
        assertEquals("重新人脸认证", submit.text.toString())
        // "Not completed" gives the button back, asks the server nothing more and keeps the page open.
        assertFalse(faceVerifyAsked)
        assertFalse(activity.isFinishing)
    }

    companion object {
        @Volatile private var submitted: String? = null
        @Volatile private var faceVerifyAsked = false

        private val server = TestApiServer { call, request ->
            when (call) {
                "GET /api/v1/account/realname" -> """{"code":0,"msg":"","data":{"status":"none"}}"""
                "POST /api/v1/account/realname/submit" -> {
                    // Reading the request body here keeps the raw JSON for the test to parse field
                    // by field.
                    submitted = request.body.readUtf8()
                    """{"code":0,"msg":"","data":{"status":"face_pending","name":"张三","idCardMasked":"1101**********002X","certifyId":"cert-9"}}"""
                }
                "POST /api/v1/account/realname/face/verify" -> {
                    // Set only if the app asks the server to verify the face. The test expects it
                    // never to be set after "not completed".
                    faceVerifyAsked = true
                    """{"code":0,"msg":"","data":{"status":"approved"}}"""
                }
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
