package app.profile

import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The Mine tab's album header opens the user's album, which lists the server's photos; the owner deletes one with a long press. */
@RunWith(RobolectricTestRunner::class)
class OpenAlbumTest {

    @Test
    fun theAlbumHeaderOpensTheAlbumWithItsPhotos() {
        val main = startMainActivitySignedIn()
        val mine = openFromMineTab(main, 92)
        // Its header opens the album of the profile once that has loaded (the Mine tab asks for its first photos then).
        waitFor { viewWithText(mine, "相册") != null && "GET /api/v1/profile/u1/album?limit=3" in server.calls }
        tapText(mine, "相册")

        var album: AlbumFragment? = null
        waitFor { album = main.supportFragmentManager.findFragmentByTag("profile_album_u1") as AlbumFragment?; album?.view != null }
        // The owner deletes a photo with a long press, once confirmed.
        rowsOf(album!!.grid, 2)[0].performLongClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { "DELETE /api/v1/profile/me/album/p1" in server.calls && album!!.items.map { it.photoId } == listOf("p2") }
    }

    companion object {
        @Volatile private var deleted = false

        private val server = TestApiServer { call, _ ->
            when (call.substringBefore('?')) {
                "DELETE /api/v1/profile/me/album/p1" -> { deleted = true; """{"code":0,"msg":""}""" }
                "GET /api/v1/profile/u1/album" -> if (deleted) """{"code":0,"msg":"","data":{"items":[{"photoId":"p2","imageUrl":"files/p2.png","createdAt":null}],"total":1,"canManage":true}}""" else """{"code":0,"msg":"","data":{"items":[{"photoId":"p1","imageUrl":"files/p1.png","createdAt":null},{"photoId":"p2","imageUrl":"files/p2.png","createdAt":null}],"total":2,"canManage":true}}"""
                "GET /api/v1/users/me/profile", "GET /api/v1/profile/me" -> """{"code":0,"msg":"","data":{"userId":"u1","showId":"10001","nickname":"Mia"}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
