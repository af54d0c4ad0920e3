package app.moment

import android.view.View
import android.widget.EditText
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.openPage
import com.brinobex.voice.testing.startMainScreenSignedIn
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

/**
 * Publishing a video: the square's video tab, its publish button (31), the video frame's pick, a description, then
 * publish: the video is uploaded (GET sts-token, PUT to its putUrl) and posted with its key (POST videos).
 */
@RunWith(RobolectricTestRunner::class)
class PublishVideoTest {

    @Test
    fun aPickedVideoIsUploadedAndPublished() {
        val main = startMainScreenSignedIn()
        val activity = main.get()
        activity.bottom.selectedItemId = R.id.tab_square
        val square = waitForPage(activity, 25)
        square.findViewById<TabLayout>(R.id.tabs_square).getTabAt(1)!!.select()
        square.findViewById<View>(R.id.btn_publish).performClick()
        val publish = waitForPage(activity, 31)

        publish.findViewById<View>(R.id.fl_video).performClick()
        val app = RuntimeEnvironment.getApplication()
        waitFor { generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == PictureSelectorSupporterActivity::class.java.name } }
        val clip = File(app.cacheDir, "waves.mp4").apply { writeBytes(ByteArray(32)) }
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { path = clip.path; realPath = clip.path; mimeType = "video/mp4" }))
        waitFor { publish.findViewById<View>(R.id.tv_video_hint).visibility == View.GONE }

        publish.findViewById<EditText>(R.id.et_description).setText("sea waves")
        publish.findViewById<View>(R.id.btn_publish).performClick()
        waitFor { published != null && openPage(activity, 31) == null }
        assertEquals(32, uploaded)
        assertEquals("""{"videoKey":"videos/k1.mp4","description":"sea waves","tags":[],"showIpRegion":false}""", published)
        main.pause().stop().destroy()
    }

    companion object {
        @Volatile private var published: String? = null
        @Volatile private var uploaded = -1

        private val server = TestApiServer { call, request ->
            when {
                call.startsWith("GET /api/v1/sts-token?purpose=video") -> {
                    val putUrl = System.getProperty("voice.api.base_url")!!.replace("/api/v1/", "/bucket/videos/k1.mp4")
                    """{"code":0,"msg":"","data":{"items":[{"putUrl":"$putUrl","objectKey":"videos/k1.mp4","publicUrl":""}],"maxSizeMb":50}}"""
                }
                call == "PUT /bucket/videos/k1.mp4" -> { uploaded = request.bodySize.toInt(); "" }
                call == "POST /api/v1/videos" -> { published = request.body.readUtf8(); """{"code":0,"msg":"","data":{"videoId":"v2"}}""" }
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
