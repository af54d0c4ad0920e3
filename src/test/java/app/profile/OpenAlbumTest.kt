package app.profile

import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Mine tab's album header opens the user's album, which lists the server's photos. */
@RunWith(RobolectricTestRunner::class)
class OpenAlbumTest {

    @Test
    fun theAlbumHeaderOpensTheAlbumWithItsPhotos() {
        val main = startMainActivitySignedIn()
        main.bottom.selectedItemId = R.id.tab_profile
        val mine = waitForPage(main, 92)
        waitFor { viewWithText(mine, "相册") != null }
        tapText(mine, "相册")

        var album: AlbumFragment? = null
        waitFor { album = main.supportFragmentManager.findFragmentByTag("profile_album_u1") as AlbumFragment?; album?.view != null }
        rowsOf(album!!.grid, 2)
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            when (call.substringBefore('?')) {
                "GET /api/v1/profile/u1/album" -> """{"code":0,"msg":"","data":{"items":[{"photoId":"p1","imageUrl":"files/p1.png","createdAt":null},{"photoId":"p2","imageUrl":"files/p2.png","createdAt":null}],"total":2,"canManage":true}}"""
                "GET /api/v1/users/me/profile", "GET /api/v1/profile/me" -> """{"code":0,"msg":"","data":{"userId":"u1","showId":"10001","nickname":"Mia"}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
