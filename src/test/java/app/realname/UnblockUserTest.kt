/*
 * Seeds two block rows for u1 on the StubServer, opens the blacklist page through the signed-in
 * main screen's drawer, checks its rows, then turns off the second row's switch and checks both
 * the server's blocks table and the list. The server is started once before the class's tests and
 * stopped after them, and the test reads its rows straight from server.db.
 */
package app.realname

import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.openMineDrawerEntry
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.Db
import stubserver.StubServer

/**
 * Against the server stand-in: Settings → blacklist lists the two users u1 blocked, one under the other on a phone;
 * switching the older row off unblocks its user (DELETE blocks/{id}) and drops the row.
 */
@RunWith(RobolectricTestRunner::class)
class UnblockUserTest {

    @Test
    fun aBlockedUserIsUnblockedFromTheList() {
        // Both rows belong to u1, one for u2 and one for u3, with createdAt taken from the clock
        // at insert.
        for (user in listOf("u2", "u3")) server.db.insert("blocks", Db.row("userId", "u1", "blockedUserId", user, "createdAt", System.currentTimeMillis()))
        val main = startMainScreenSignedIn()
        val activity = main.get()
        tapOnScreen(openMineDrawerEntry(activity, "设置", 133).findViewById(R.id.row_blacklist))
        val list = waitForPage(activity, 137).findViewById<LinearLayout>(R.id.list_blocks)
        // Reads every row's tv_name afresh on each call, so it also reflects the row removed after
        // the switch.
        fun names() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
        // The rows arrive asynchronously, so the test waits for both before it asserts on their
        // order.
        waitFor { list.childCount == 2 }
        assertEquals(listOf("Kai", "Mia"), names())
        assertEquals("ID 70003", list.getChildAt(1).findViewById<TextView>(R.id.tv_id).text.toString())

        val mia = list.getChildAt(1).findViewById<CompoundButton>(R.id.sw_block)
        // A blocked user's switch starts checked, and the tap turns it off.
        assertTrue(mia.isChecked)
        tapOnScreen(mia)

        // The wait ends only when the unblock toast has shown, so the server table is read after
        // the request.
        waitFor { ShadowToast.getTextOfLatestToast() == "已解除拉黑" }
        // Only u2 is left, so the tapped second row was u3's, shown as Mia, and Kai is u2.
        assertEquals(listOf("u2"), server.db.where("blocks", "userId", "u1").map { it["blockedUserId"] })
        assertEquals(listOf("Kai"), names())
        main.pause().stop().destroy()
    }

    companion object {
        /**
         * Set by start() before any test runs and handed to stopAppStubServer after them.
         */
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
