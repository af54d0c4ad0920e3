package app.profile

import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Against the server stand-in: the edit-profile page (94), opened from the Mine tab, shows u1's saved values on the phone's screen. */
@RunWith(RobolectricTestRunner::class)
class EditProfileValuesTest {

    @Test
    fun theEditProfilePageShowsTheSavedValues() {
        val main = startMainScreenSignedIn()
        val page = openFromMineTab(main.get(), 94, 92 to R.id.btn_profile)
        val wanted = listOf("Luna", "浙江", "#唱歌", "#游戏", "爱唱歌的夜猫子", "2000-05-20")
        // The words a user sees: the texts of the views the phone's screen shows with a size.
        fun shown(): List<String> {
            layOutAsPhone(page)
            return page.allViews().filterIsInstance<TextView>().filter { it.isShown && it.width > 0 && it.height > 0 }.map { it.text.toString() }
        }
        try {
            waitFor { shown().containsAll(wanted) }
        } catch (e: IllegalStateException) {
            throw AssertionError("page 94 shows ${shown()}, not all of $wanted", e)
        }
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
