package app.talent

import com.brinobex.voice.testing.startAppStubServer
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.brinobex.voice.R
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.openMineDrawerEntry
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.texts
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Against the server stand-in: the talent centre's 打招呼文案 (147) shows the official greetings, and a typed one is saved as the user's own; the centre's identity shows the user's gender, and her default avatar while she has no picture. */
@RunWith(RobolectricTestRunner::class)
class SaveGreetingTest {

    @Test
    fun aTypedGreetingIsSaved() {
        server.db.find("users", "userId", "u1").apply { put("avatarKey", null); put("avatarUrl", null) } // u1 (FEMALE) has no picture
        val main = startMainScreenSignedIn()
        val centre = openMineDrawerEntry(main.get(), "达人中心", 145)
        // The action buttons take their callbacks when the loaded centre rebuilds: the user taps once the load has come.
        waitFor { (centre as TalentCenterView).state != null }
        // The test's display is 1078 px wide (411dp at 420 dpi); the centre rebuilds its rows when it is laid out at the
        // phone's 1080, so the button is looked for once the page shows as the phone shows it.
        layOutAsPhone(centre)
        assertTrue(centre.allViews().any { it.contentDescription == "女生" && it.isShown }) // u1's FEMALE, as the identity's gender icon
        val avatar = centre.allViews().single { it.contentDescription == "我的头像" } as ImageView
        assertEquals(R.drawable.ic_default_avatar_female, shadowOf(avatar.drawable).createdFromResId)
        tapText(centre, "打招呼文案")
        val page = waitForPage(main.get(), 147)
        waitFor { texts(page).any { "在吗？一起开黑吧" in it } }

        page.findViewWithTag<EditText>("talent_greeting_editor").setText("晚上好，一起听歌吗")
        page.findViewWithTag<View>("talent_greeting_save").performClick()

        waitFor { server.db.where("greetings", "userId", "u1").any { it["content"] == "晚上好，一起听歌吗" } }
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
