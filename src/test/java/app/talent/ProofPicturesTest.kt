/*
 * Walks from the talent centre to the skill form and exercises its proof-picture strip. The add
 * tile starts the picture selector, whose config must allow six pictures, and the selector's
 * result listener is called directly with two cache files as the pick. Proof tiles are found by
 * content description, 证明图片 for a picture and 删除图片 for its remove mark, searched afresh over the
 * strip on each call. The preview counts as open while pager_images is in the activity's content
 * view. After one removal, the remaining mark's listener is read to check the list it holds.
 */
package app.talent

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.brinobex.voice.R
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.openMineDrawerEntry
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.startedIntent
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.tapText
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
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * Against the server stand-in: on the skill form (148: 达人中心 → 全部技能 → 王者荣耀) the add tile picks up to six proof
 * pictures; two are picked, a tap on one opens the picture preview and keeps both, and its remove mark removes that one.
 */
@RunWith(RobolectricTestRunner::class)
class ProofPicturesTest {

    @Test
    fun aProofOpensThePreviewAndItsMarkRemovesIt() {
        val main = startMainScreenSignedIn()
        val activity = main.get()
        val centre = openMineDrawerEntry(activity, "达人中心", 145)
        // Waiting for the centre's state means its load has finished, so the rows found after it
        // are the loaded ones.
        waitFor { (centre as TalentCenterView).state != null }
        layOutAsPhone(centre)
        tapText(centre, "全部技能")
        val skills = waitForPage(activity, 146)
        waitFor { skills.findViewWithTag<View>("skill_row_s1") != null }
        layOutAsPhone(skills) // the page rebuilds its rows when laid out at the phone's width, as the centre does
        tapOnScreen(skills.findViewWithTag("skill_row_s1"))
        val proofs = waitForPage(activity, 148).findViewById<LinearLayout>(R.id.list_proofs)
        waitFor { proofs.childCount == 1 } // u1 holds no proof yet: the add tile alone

        tapOnScreen(proofs.getChildAt(0))
        startedIntent(PictureSelectorSupporterActivity::class.java)
        val picker = SelectorProviders.getInstance().selectorConfig
        assertEquals(6, picker.maxSelectNum)
        // The files are written so each path names a real file, and their three bytes are
        // arbitrary.
        val picked = listOf("rank.jpg", "badge.jpg").map { name ->
            val file = File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }
            LocalMedia().apply { path = file.path; realPath = file.path; mimeType = "image/jpeg" }
        }
        // Calling the listener delivers the pick without driving the selector's own screen, which
        // startedIntent only records as launched.
        picker.onResultCallListener.onResult(ArrayList(picked))
        fun shown(description: String) = proofs.allViews().filter { it.contentDescription == description }
        waitFor { shown("证明图片").size == 2 }

        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The second picture is tapped, and the count checked after the preview opens shows that
        // opening it drops neither proof.
        tapOnScreen(shown("证明图片")[1])
        waitFor { content.findViewById<View>(R.id.pager_images) != null }
        assertEquals(2, shown("证明图片").size)
        // The preview closes on a tap on its picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A ViewPager2's first child is its internal RecyclerView, whose first child is the page
        // showing the picture.
        tapOnScreen((content.findViewById<ViewPager2>(R.id.pager_images).getChildAt(0) as RecyclerView).getChildAt(0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { content.findViewById<View>(R.id.pager_images) == null }

        // This removes the first pick, rank.jpg, so only badge.jpg should remain.
        tapOnScreen(shown("删除图片")[0])
        waitFor { shown("证明图片").size == 1 }
        // The remaining mark's listener holds the strip's list, which must now contain only the
        // second pick's path.
        assertEquals(listOf(Proof(picked[1].path, false)), ((shadowOf(shown("删除图片")[0]).onClickListener) as ProofRemoveClickListener).proofs)
        main.pause().stop().destroy()
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
