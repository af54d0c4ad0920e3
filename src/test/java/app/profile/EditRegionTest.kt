/*
 * Saves a region picked with three taps on the region sheet's list, province, then city, then
 * district. The sheet is found as the region_picker child of the last DesignPageFragment whose
 * page serial is 94, and the test waits until that fragment has a view. The PUT handler keeps the
 * body in saved, which must contain the three names joined with no separator.
 */
package app.profile

import android.view.View
import android.widget.ListView
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.home.DesignPageFragment

/** The edit-profile page's region row opens the region sheet; province, city and district picked, the region is saved. */
@RunWith(RobolectricTestRunner::class)
class EditRegionTest {

    @Test
    fun theRegionIsPickedAndSavedFromTheEditProfilePage() {
        val main = startMainActivitySignedIn()
        val page = openFromMineTab(main, 94, 92 to R.id.btn_profile)
        waitFor { "GET /api/v1/profile/me" in server.calls }
        page.findViewById<View>(R.id.row_region).performClick()

        // last picks the newest page 94 if more than one is in the fragment manager.
        val editor = main.supportFragmentManager.fragments.filterIsInstance<DesignPageFragment>().last { it.designPage?.serial == 94 }
        lateinit var sheet: RegionPickerSheet
        waitFor { (editor.childFragmentManager.findFragmentByTag("region_picker") as RegionPickerSheet?)?.also { sheet = it }?.view != null }
        val list = sheet.requireView().findViewById<ListView>(R.id.list_region)
        // Each index is looked up in sheet.regions after the previous click, so the list must
        // already hold the next level by then; a missing name gives -1.
        for (name in listOf("浙江省", "杭州市", "西湖区")) list.performItemClick(null, sheet.regions.indexOfFirst { it.name == name }, 0)
        waitFor { saved != null }
        assertEquals(true, saved!!.contains("\"region\":\"浙江省杭州市西湖区\""))
    }

    companion object {
        @Volatile private var saved: String? = null

        private val server = TestApiServer { call, request ->
            when (call) {
                "GET /api/v1/profile/me" -> """{"code":0,"msg":"","data":{"userId":"u1","showId":"10001","nickname":"Mia"}}"""
                "PUT /api/v1/profile/me" -> { saved = request.body.readUtf8(); """{"code":0,"msg":"","data":{"userId":"u1","nickname":"Mia","region":"浙江省杭州市西湖区"}}""" }
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
