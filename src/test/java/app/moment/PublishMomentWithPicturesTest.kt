/*
 * Runs a post with a picture through the app against the stub server started once for the class.
 * The test goes through the square's feed, the publish page (27) and the first cell of its image
 * grid, which starts the PictureSelector activity. The result is then handed straight to the
 * selector's callback. After publishing, the feed's top row must show the text and a NineGridView
 * whose single image key resolves through OssUrlUtils.normalizeUrl to an address on that server
 * that returns the four written bytes.
 */
package app.moment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.media.OssUrlUtils
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.openPage
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.texts
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.brinobex.voice.ui.square.NineGridView
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL
import stubserver.StubServer

/**
 * Against the server stand-in: the square's publish button, the image grid's add cell (the PictureSelector picker),
 * then publish: the picked file is uploaded and the moment posted with its key; the square's feed then shows it
 * with its picture, at an address that serves the uploaded bytes.
 */
@RunWith(RobolectricTestRunner::class)
class PublishMomentWithPicturesTest {

    @Test
    fun aMomentWithAPictureIsPostedAndShowsItsPicture() {
        val main = startMainScreenSignedIn()
        val activity = main.get()
        val square = openFromTab(activity, R.id.tab_square, 25)
        lateinit var feed: RecyclerView
        // The lambda stores the list as soon as findViewById finds it, so feed is set when waitFor
        // returns and later steps reuse this same view.
        waitFor { square.findViewById<RecyclerView>(R.id.list_moments)?.also { feed = it } != null }
        rowsOf(feed, 2)
        square.findViewById<View>(R.id.btn_publish).performClick()
        val publish = waitForPage(activity, 27)

        rowsOf(publish.findViewById(R.id.rv_images), 1)[0].performClick()
        val app = RuntimeEnvironment.getApplication()
        // generateSequence drains the started-activity intents until it yields null, and any()
        // stops at the first picker intent; waitFor repeats the drain until one has been started.
        waitFor { generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == PictureSelectorSupporterActivity::class.java.name } }
        // The picker hands its choice to the listener the app set on its SelectorConfig, as on its confirm button.
        val picture = File(app.cacheDir, "beach.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // path and realPath both name the cache file, so the file is found whichever of them the
        // app reads for the upload.
        val picked = LocalMedia().apply { path = picture.path; realPath = picture.path; mimeType = "image/jpeg" }
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(picked))
        // The count text starting with "1" shows that the grid took the picture; the wait covers
        // an update posted to the main thread.
        waitFor { publish.findViewById<TextView>(R.id.tv_image_count).text.toString().startsWith("1") }

        publish.findViewById<EditText>(R.id.et_content).setText("at the beach")
        publish.findViewById<TextView>(R.id.btn_publish).performClick()
        // The publish page closing marks the end of the upload and the post, and the feed is only
        // read after that.
        waitFor { openPage(activity, 27) == null }

        // The scroll to the top is repeated on each try, since the new moment lands first while
        // the list may be scrolled.
        waitFor { feed.scrollToPosition(0); "at the beach" in texts(rowsOf(feed, 1)[0]) }
        val keys = rowsOf(feed, 1)[0].findViewById<NineGridView>(R.id.row_images).imageKeys
        // single() fails unless exactly one key came back, and the !! fails the test if
        // normalizeUrl yields null.
        val address = OssUrlUtils.normalizeUrl(keys.single())!!
        assertTrue(address, address.startsWith(server.origin() + "/"))
        // Reading the address proves that the server serves the uploaded bytes, not just that the
        // key exists.
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), URL(address).readBytes())
        // Ends the activity's lifecycle once the checks pass.
        main.pause().stop().destroy()
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startAppStubServer() }
        @AfterClass @JvmStatic fun stop() = stopAppStubServer(server)
    }
}
