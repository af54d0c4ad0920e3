package app.profile

import android.view.View
import android.view.ViewGroup
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.home.DesignPageFragment

/** The edit-profile page's tag row opens the tag sheet, which offers the rooms' tags when the profile has none; the picked tag is saved. */
@RunWith(RobolectricTestRunner::class)
class EditTagsTest {

    @Test
    fun aTagIsPickedAndSavedFromTheEditProfilePage() {
        val main = startMainActivitySignedIn()
        val page = openFromMineTab(main, 94, 92 to R.id.btn_profile)
        waitFor { "GET /api/v1/profile/me" in server.calls }
        page.findViewById<View>(R.id.row_tag).performClick()

        val editor = main.supportFragmentManager.fragments.filterIsInstance<DesignPageFragment>().last { it.designPage?.serial == 94 }
        lateinit var sheet: TagPickerSheet
        waitFor { (editor.childFragmentManager.findFragmentByTag("tag_picker") as TagPickerSheet?)?.also { sheet = it }?.view != null }
        val chips = sheet.requireView().findViewById<ViewGroup>(R.id.flow_tag)
        waitFor { viewWithText(chips, "#唱歌") != null }
        tapText(chips, "#唱歌")
        sheet.requireView().findViewById<View>(R.id.btn_tag_ok).performClick()
        waitFor { saved != null }
        assertEquals(true, saved!!.contains("\"tags\":[\"唱歌\"]"))
    }

    companion object {
        @Volatile private var saved: String? = null

        private val server = TestApiServer { call, request ->
            when (call.substringBefore('?')) {
                "GET /api/v1/profile/me" -> """{"code":0,"msg":"","data":{"userId":"u1","showId":"10001","nickname":"Mia"}}"""
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r1","name":"Night","roomTag":"唱歌"},{"roomId":"r2","name":"Chat","roomTag":"聊天"}]}"""
                "PUT /api/v1/profile/me" -> { saved = request.body.readUtf8(); """{"code":0,"msg":"","data":{"userId":"u1","nickname":"Mia","tags":["唱歌"]}}""" }
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
