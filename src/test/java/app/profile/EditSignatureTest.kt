/*
 * Changes the signature on page 94: after the profile GET (whose bio is hello), the signature row
 * opens the bio_sheet dialog in the editor's child fragment manager, the text is set to night owl
 * and OK is pressed. The sheet is looked up as a plain DialogFragment, so only its tag and view
 * ids tie the test to it. The PUT handler keeps the body in saved, which is checked for the bio
 * field.
 */
package app.profile

import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.home.DesignPageFragment

/** The edit-profile page (94) loads the profile; its signature row opens the bio sheet, whose OK saves the new signature. */
@RunWith(RobolectricTestRunner::class)
class EditSignatureTest {

    @Test
    fun theSignatureIsChangedFromTheEditProfilePage() {
        val main = startMainActivitySignedIn()
        val page = openFromMineTab(main, 94, 92 to R.id.btn_profile)
        waitFor { "GET /api/v1/profile/me" in server.calls }
        page.findViewById<View>(R.id.row_sign).performClick()

        // The newest DesignPageFragment with serial 94; the sheet lives in its child fragment
        // manager, not the activity's.
        val editor = main.supportFragmentManager.fragments.filterIsInstance<DesignPageFragment>().last { it.designPage?.serial == 94 }
        lateinit var sheet: DialogFragment
        waitFor { (editor.childFragmentManager.findFragmentByTag("bio_sheet") as DialogFragment?)?.also { sheet = it }?.view != null }
        sheet.requireView().findViewById<EditText>(R.id.et_bio).setText("night owl")
        sheet.requireView().findViewById<View>(R.id.btn_bio_ok).performClick()
        waitFor { saved != null }
        assertEquals(true, saved!!.contains("\"bio\":\"night owl\""))
    }

    companion object {
        @Volatile private var saved: String? = null

        private val server = TestApiServer { call, request ->
            when (call) {
                "GET /api/v1/profile/me" -> """{"code":0,"msg":"","data":{"userId":"u1","showId":"10001","nickname":"Mia","bio":"hello"}}"""
                "PUT /api/v1/profile/me" -> { saved = request.body.readUtf8(); """{"code":0,"msg":"","data":{"userId":"u1","nickname":"Mia","bio":"night owl"}}""" }
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
