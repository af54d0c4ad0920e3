package app.moment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.openPage
import com.brinobex.voice.testing.startMainScreenSignedIn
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
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The square's publish button, the image grid's add cell (the PictureSelector picker), then publish: the picked file is
 * uploaded (GET sts-token, PUT to its putUrl) and the moment is posted with the image's key.
 */
@RunWith(RobolectricTestRunner::class)
class PublishMomentWithPicturesTest {

    @Test
    fun aMomentWithAPictureIsUploadedAndPosted() {
        val main = startMainScreenSignedIn()
        val activity = main.get()
        val publish = openFromTab(activity, R.id.tab_square, 27, 25 to R.id.btn_publish)

        val grid = publish.findViewById<RecyclerView>(R.id.rv_images)
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        grid.getChildAt(0).performClick()
        val app = RuntimeEnvironment.getApplication()
        waitFor { generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == PictureSelectorSupporterActivity::class.java.name } }

        // The picker hands its choice to the listener the app set on its SelectorConfig, as on its confirm button.
        val picture = File(app.cacheDir, "beach.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val picked = LocalMedia().apply { path = picture.path; realPath = picture.path; mimeType = "image/jpeg" }
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(picked))
        waitFor { publish.findViewById<TextView>(R.id.tv_image_count).text.toString().startsWith("1") }

        publish.findViewById<EditText>(R.id.et_content).setText("at the beach")
        publish.findViewById<TextView>(R.id.btn_publish).performClick()
        waitFor { posted != null && openPage(activity, 27) == null }
        assertEquals(4, uploaded)
        assertEquals("""{"content":"at the beach","imageKeys":["moments/k1.jpg"],"showIpRegion":false}""", posted)
        main.pause().stop().destroy()
    }

    companion object {
        @Volatile private var posted: String? = null
        @Volatile private var uploaded = -1

        private val server = TestApiServer { call, request ->
            when (call) {
                "GET /api/v1/sts-token?purpose=image&count=1" -> {
                    val putUrl = System.getProperty("voice.api.base_url")!!.replace("/api/v1/", "/bucket/moments/k1.jpg")
                    """{"code":0,"msg":"","data":{"items":[{"putUrl":"$putUrl","objectKey":"moments/k1.jpg","publicUrl":""}],"maxSizeMb":5}}"""
                }
                "PUT /bucket/moments/k1.jpg" -> { uploaded = request.bodySize.toInt(); "" }
                "POST /api/v1/moments" -> {
                    posted = request.body.readUtf8()
                    """{"code":0,"msg":"","data":{"momentId":"m2"}}"""
                }
                "GET /api/v1/moments?limit=20" -> """{"code":0,"msg":"","data":{"items":[]}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
