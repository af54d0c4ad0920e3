/*
 * Signs in, opens the home tab, and waits until the play list's fragment under "tab_6" has loaded
 * and its adapter holds rooms. It then lays the list out at phone size. The test asserts that at
 * least two cards exist and that the first two room names show at full height. The app's test
 * server runs for the class.
 */
package ui.home

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Against the server stand-in, on a phone: the home tab's play list takes the height under its header, so the rooms' cards show their names. */
@RunWith(RobolectricTestRunner::class)
class HomeRoomCardsOnPhoneTest {

    @Test
    fun theHomeCardsShowTheRoomNames() {
        val main = startMainScreenSignedIn()
        val activity = main.get()
        activity.bottom.selectedItemId = R.id.tab_home
        // Returns null until the fragment exists and reports loaded, so the poll below waits for
        // both the page and its data.
        fun list() = activity.supportFragmentManager.findFragmentByTag("tab_6")?.childFragmentManager?.fragments
            ?.filterIsInstance<HomeRoomListFragment>()?.firstOrNull()?.takeIf { it.loaded }?.view?.findViewById<RecyclerView>(R.id.rv_rooms_play)
        // A missing adapter counts as zero items, so the wait continues until at least one room
        // has arrived.
        waitFor { (list()?.adapter?.itemCount ?: 0) > 0 }
        val list = list()!!
        // Gives the list a phone-sized layout, so its children exist with real positions and sizes
        // for the visibility checks below.
        layOutAsPhone(list)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_room_name) }
        // The message carries the child count and the list size, so a failure shows whether the
        // list was too small to hold two cards.
        assertTrue("${list.childCount} cards laid out in ${list.width}x${list.height}", names.size >= 2)
        // The first row's names show whole where the list lays them, unscrolled.
        for (name in names.take(2)) {
            val shown = android.graphics.Rect()
            // getGlobalVisibleRect returns false when nothing of the view shows. Equal heights
            // mean no vertical clipping, and the last test rules out a zero-height name passing as
            // 0 == 0.
            assertTrue("${name.text} shows $shown of ${name.width}x${name.height} in a list ${list.width}x${list.height}",
                name.getGlobalVisibleRect(shown) && shown.height() == name.height && name.height > 0)
        }
        // The activity is torn down so that the next test starts its own main screen.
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
