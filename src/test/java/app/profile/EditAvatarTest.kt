/*
 * Exercises the avatar upload from the edit-profile page against a TestApiServer that matches
 * whole calls, query included, so the sts-token request must ask for purpose=avatar, count=1 and
 * ext=jpg exactly. The flow opens page 94, waits for the profile GET, taps the avatar, feeds a
 * three-byte jpg to the picker's listener, then waits for the avatar POST. The PUT handler stores
 * the body size in uploaded, tying the PUT to the file picked.
 */
package app.profile

import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.startedIntent
import com.brinobex.voice.testing.waitFor
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The edit-profile page (94): the avatar opens the picker; the picked image is uploaded (sts-token, PUT) and set as the avatar. */
@RunWith(RobolectricTestRunner::class)
class EditAvatarTest {

    @Test
    fun theAvatarIsUploadedAndSetFromTheEditProfilePage() {
        val main = startMainActivitySignedIn()
        val page = openFromMineTab(main, 94, 92 to R.id.btn_profile)
        waitFor { "GET /api/v1/profile/me" in server.calls }
        page.findViewById<View>(R.id.btn_avatar).performClick()
        startedIntent(PictureSelectorSupporterActivity::class.java)

        // The picker hands its choice to the listener the app set on its SelectorConfig, as on its confirm button.
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "me.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val picked = LocalMedia().apply { path = picture.path; realPath = picture.path; mimeType = "image/jpeg" }
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(picked))
        // Only the POST is waited on, so the check of uploaded below holds only if the PUT has
        // finished before the POST is sent.
        waitFor { "POST /api/v1/users/me/avatar" in server.calls }
        // Three bytes, as written to me.jpg.
        assertEquals(3, uploaded)
        assertEquals("""{"objectKey":"avatars/a1.jpg"}""", server.bodies["POST /api/v1/users/me/avatar"])
    }

    companion object {
        @Volatile private var uploaded = -1

        private val server = TestApiServer { call, request ->
            when (call) {
                "GET /api/v1/profile/me" -> """{"code":0,"msg":"","data":{"userId":"u1","showId":"10001","nickname":"Mia"}}"""
                "GET /api/v1/sts-token?purpose=avatar&count=1&ext=jpg" -> {
                    // A base ending in /api/v1/ turns into one ending in /bucket/avatars/a1.jpg,
                    // routing the PUT back to this server.
                    val putUrl = System.getProperty("voice.api.base_url")!!.replace("/api/v1/", "/bucket/avatars/a1.jpg")
                    """{"code":0,"msg":"","data":{"items":[{"putUrl":"$putUrl","objectKey":"avatars/a1.jpg","publicUrl":""}],"maxSizeMb":5}}"""
                }
                "PUT /bucket/avatars/a1.jpg" -> { uploaded = request.bodySize.toInt(); "" }
                "POST /api/v1/users/me/avatar" -> """{"code":0,"msg":"","data":{"avatarUrl":"files/a1.jpg"}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        /** The app keeps the uploaded avatar's URL (AppUtils.fallbackText) for the process: a later test's profile would show it. */
        @AfterClass @JvmStatic fun stop() {
            app.ui.util.AppUtils.fallbackText = null
            server.stop()
        }
    }
}
