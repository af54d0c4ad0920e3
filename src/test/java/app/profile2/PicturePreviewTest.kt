package app.profile2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.clicks.ListItemSelectAdapter
import com.brinobex.voice.R
import com.brinobex.voice.lantaren.core.DesignPageActivity
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openUserCardFromOnlineList
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startedScreen
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/**
 * Against the server stand-in, u1 in r3 (Star Hall) opens Mia's (u3) profile, page 98, from her card in the online list.
 * Her avatar opens the picture preview over the screen with her picture; a tap on the picture closes it, and it opens
 * again after. Nothing throws on the main thread (the preview's layout once held the pager where its code moves it as a
 * frame's child, and the ClassCastException left the preview marked open).
 */
@RunWith(RobolectricTestRunner::class)
class PicturePreviewTest {

    @Test
    fun theAvatarOpensThePreviewAndATapClosesIt() {
        val thrown = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> thrown += e }
        try {
            val (main, room) = openUserCardFromOnlineList("r3", "Star Hall", hostId = "u3", rowName = "Mia")
            val card: PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
            waitFor { viewWithText(card.contentView, "Mia") != null }
            tapOnScreen(card.contentView.findViewById(R.id.iv_avatar))
            val profile = startedScreen(DesignPageActivity::class.java)
            val page = waitForPage(profile.get(), 98)
            waitFor { page.findViewById<TextView>(R.id.tv_nickname).text.toString() == "Mia" }
            val content = profile.get().findViewById<ViewGroup>(android.R.id.content)
            repeat(2) {
                tapOnScreen(page.findViewById(R.id.iv_avatar))
                waitFor { content.findViewById<View>(R.id.pager_images) != null }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                val pager = content.findViewById<ViewPager2>(R.id.pager_images)
                assertEquals(listOf("/files/avatar/u3.png"), (pager.adapter as ListItemSelectAdapter).items.map { java.net.URI(it as String).path })
                tapOnScreen((pager.getChildAt(0) as RecyclerView).getChildAt(0))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                waitFor { content.findViewById<View>(R.id.pager_images) == null }
            }
            assertEquals(emptyList<Throwable>(), thrown)
            profile.pause().stop().destroy()
            card.dismiss()
            leaveRoomScreens(room, main)
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stopServer() = stopAppStubServer(server)
    }
}
