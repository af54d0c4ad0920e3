package app.home

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.PrivacyConsent
import com.brinobex.voice.testing.TestKeyStoreProvider
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.ui.web.WebActivity
import im.session.UserSession
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okio.Buffer
import okio.ByteString.Companion.decodeBase64
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** The home page shows the server's banners, moves on to the next once its image is in, and tapping a web banner opens its page. */
@RunWith(RobolectricTestRunner::class)
class HomeBannerTest {

    @Test
    fun theHomeBannersShowAndAWebBannerOpensItsPage() {
        val image = server.url("/img/").toString()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.startsWith("/img/")) MockResponse().setBody(Buffer().write(PNG))
                else if (request.path == "/api/v1/home/banners") MockResponse().setBody(
                    """{"code":0,"msg":"","data":[{"imageUrl":"${image}a.png","jumpType":"ROOM","jumpValue":"r1"},""" +
                        """{"imageUrl":"${image}b.png","jumpType":"web","jumpValue":"https://h5.example/summer"}]}"""
                )
                else MockResponse().setResponseCode(404).setBody("""{"code":404,"msg":"none"}""")
        }
        val screen = startOnHomeTab()
        val activity = screen.get()

        // Design page 6 fetches the banners when its view resumes and shows one page and one dot each.
        waitFor { activity.findViewById<ViewPager2>(R.id.banner_pager)?.adapter?.itemCount == 2 }
        val pager = activity.findViewById<ViewPager2>(R.id.banner_pager)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.banner_container).visibility)
        assertEquals(2, activity.findViewById<LinearLayout>(R.id.banner_dots).childCount)

        // Once the next banner's image is in, the carousel moves on to it by itself (after 4 s).
        val pages = pager.getChildAt(0) as RecyclerView
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY))
        pages.layout(0, 0, 1080, 360)
        assertEquals(0, pager.currentItem)
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); pager.currentItem == 1 }

        // The second banner is a web one: its tap opens WebActivity with the banner's address.
        waitFor {
            pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY))
            pages.layout(0, 0, 1080, 360)
            pages.findViewHolderForAdapterPosition(1) != null
        }
        pages.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, opened.component?.className)
        assertEquals("https://h5.example/summer", opened.getStringExtra("extra_url"))
        screen.pause().stop().destroy() // its polls and the carousel end with it, not in the next test
    }

    @Test
    fun noBannersLeaveNoBlankBannerArea() {
        val served = java.util.concurrent.atomic.AtomicBoolean()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/api/v1/home/banners") MockResponse().setBody("""{"code":0,"msg":"","data":[]}""").also { served.set(true) }
                else MockResponse().setResponseCode(404).setBody("""{"code":404,"msg":"none"}""")
        }
        val screen = startOnHomeTab()
        val activity = screen.get()

        // The server has no banners: the carousel's area stays hidden, with no blank space left on the page.
        waitFor { served.get() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.banner_container).visibility)
        screen.pause().stop().destroy()
    }

    /** A signed-in user past the privacy consent starts the main screen, on its home tab. */
    private fun startOnHomeTab(): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        PrivacyConsent(app).preferences.edit().putInt("accepted_version", 1).commit()
        app.container.sessionStore.saveSession(UserSession("u1", "access", "refresh", true))
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        screen.get().bottom.selectedItemId = R.id.tab_home
        return screen
    }

    companion object {
        private val server = MockWebServer()
        private val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=".decodeBase64()!!

        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestKeyStoreProvider.install()
            server.start()
            System.setProperty("voice.api.base_url", server.url("/api/v1/").toString())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("voice.api.base_url")
            server.shutdown()
        }
    }
}
