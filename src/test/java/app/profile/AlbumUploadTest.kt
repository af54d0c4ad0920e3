/*
 * Drives the album upload in Robolectric against a TestApiServer whose handler matches each call
 * by method and path, with the query cut off. The test walks from the profile tab into the album
 * fragment, fires the picker's result listener with a five-byte file, then waits on the fragment's
 * items. The companion's uploaded field links the steps: the PUT handler records the body size
 * there, and the album GET returns p1 only once it is positive, so the list can show p1 only after
 * the upload's PUT.
 */
package app.profile

import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.startedIntent
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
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

/** The Mine tab's album: its owner's upload button opens the picker; the picked photo is uploaded (sts-token, PUT), added to the album and shown. */
@RunWith(RobolectricTestRunner::class)
class AlbumUploadTest {

    @Test
    fun aPhotoIsUploadedToTheAlbum() {
        val main = startMainActivitySignedIn()
        main.bottom.selectedItemId = R.id.tab_profile
        val mine = waitForPage(main, 92)
        // Both must hold, the header text and the limit=3 album request, so the tap comes once the
        // profile has loaded.
        waitFor { viewWithText(mine, "相册") != null && "GET /api/v1/profile/u1/album?limit=3" in server.calls }
        tapText(mine, "相册")

        var album: AlbumFragment? = null
        // album is reassigned on each poll, so it ends as the fragment whose upload button was
        // visible.
        waitFor { album = main.supportFragmentManager.findFragmentByTag("profile_album_u1") as AlbumFragment?; album?.uploadButton?.visibility == View.VISIBLE }
        album!!.uploadButton.performClick()
        startedIntent(PictureSelectorSupporterActivity::class.java)

        // The picker hands its choice to the listener the app set on its SelectorConfig, as on its confirm button.
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "sea.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }
        val picked = LocalMedia().apply { path = picture.path; realPath = picture.path; mimeType = "image/jpeg" }
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(picked))
        waitFor { album!!.items.map { it.photoId } == listOf("p1") }
        // The five bytes written to sea.jpg above.
        assertEquals(5, uploaded)
        // The body carries the objectKey from the sts-token answer, not its putUrl.
        assertEquals("""{"imageKeys":["album/k1.jpg"]}""", server.bodies["POST /api/v1/profile/me/album"])
    }

    companion object {
        @Volatile private var uploaded = -1

        private val server = TestApiServer { call, request ->
            when (call.substringBefore('?')) {
                "GET /api/v1/sts-token" -> {
                    // A base ending in /api/v1/ becomes one ending in /bucket/album/k1.jpg, so the
                    // app's PUT comes back to this server as PUT /bucket/album/k1.jpg.
                    val putUrl = System.getProperty("voice.api.base_url")!!.replace("/api/v1/", "/bucket/album/k1.jpg")
                    """{"code":0,"msg":"","data":{"items":[{"putUrl":"$putUrl","objectKey":"album/k1.jpg","publicUrl":""}],"maxSizeMb":5}}"""
                }
                "PUT /bucket/album/k1.jpg" -> { uploaded = request.bodySize.toInt(); "" }
                "POST /api/v1/profile/me/album" -> """{"code":0,"msg":"","data":[{"photoId":"p1","imageUrl":"files/p1.jpg","createdAt":null}]}"""
                "GET /api/v1/profile/u1/album" -> if (uploaded > 0) """{"code":0,"msg":"","data":{"items":[{"photoId":"p1","imageUrl":"files/p1.jpg","createdAt":null}],"total":1,"canManage":true}}""" else """{"code":0,"msg":"","data":{"items":[],"total":0,"canManage":true}}"""
                "GET /api/v1/users/me/profile", "GET /api/v1/profile/me" -> """{"code":0,"msg":"","data":{"userId":"u1","showId":"10001","nickname":"Mia"}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
