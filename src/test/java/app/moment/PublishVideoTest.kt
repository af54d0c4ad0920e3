package app.moment

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.openPage
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.texts
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.google.android.material.tabs.TabLayout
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
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import stubserver.StubServer

/**
 * Publishing a video against the server stand-in: the square's video tab, its publish button (31), the video frame's
 * pick, a description typed in the page's first field, then publish: the clip is uploaded and posted with its key and
 * that description, and on returning the video tab shows the new video first.
 */
@RunWith(RobolectricTestRunner::class)
class PublishVideoTest {

    @Test
    fun aPublishedVideoShowsOnTheSquaresVideoTab() {
        val main = startMainScreenSignedIn()
        val activity = main.get()
        val square = openFromTab(activity, R.id.tab_square, 25)
        square.findViewById<TabLayout>(R.id.tabs_square).getTabAt(1)!!.select()
        lateinit var videos: RecyclerView
        waitFor { square.findViewById<RecyclerView>(R.id.list_videos)?.also { videos = it } != null }
        waitFor { "Morning Cafe 的一首歌" in texts(rowsOf(videos, 1)[0]) }
        tapOnScreen(square.findViewById(R.id.btn_publish))
        val publish = waitForPage(activity, 31)

        // The picker takes a tap within 600 ms of the app's start (SystemClock) for a double tap: the user takes a moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tapOnScreen(publish.findViewById(R.id.fl_video))
        val app = RuntimeEnvironment.getApplication()
        waitFor { generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == PictureSelectorSupporterActivity::class.java.name } }
        val clip = File(app.cacheDir, "waves.mp4").apply { writeBytes(ByteArray(32)) }
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { path = clip.path; realPath = clip.path; mimeType = "video/mp4" }))
        waitFor { publish.findViewById<View>(R.id.tv_video_hint).visibility == View.GONE }

        publish.allViews().filterIsInstance<EditText>().first().setText("sea waves")
        tapOnScreen(publish.findViewById(R.id.btn_publish))
        waitFor { openPage(activity, 31) == null }
        val video = server.db.where("videos", "authorId", "u1").single()
        assertEquals("sea waves", video["description"])
        assertEquals(32, (server.db.find("objects", "objectKey", video["videoKey"])!!["bytes"] as ByteArray).size)

        waitFor { "sea waves" in texts(rowsOf(videos, 1)[0]) }
        main.pause().stop().destroy()
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startAppStubServer() }
        @AfterClass @JvmStatic fun stop() = stopAppStubServer(server)
    }
}
