/*
 * Inserts one visit to u1's profile by u2 straight into the stub server's database. It then opens
 * the visitors page from the message tab and checks that the first row shows the visitor's
 * nickname. The row goes in before the main screen starts, so it is in the database when the page
 * queries it.
 */
package app.inbox

import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromTab
import com.brinobex.voice.testing.rowsOf
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.texts
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Db
import stubserver.StubServer

/** Against the server stand-in: the message tab's visitors row opens the visitors page (88), which lists who looked at the user's profile. */
@RunWith(RobolectricTestRunner::class)
class VisitorsTest {

    @Test
    fun theVisitorsRowListsKai() {
        // Kai looked at u1's profile once.
        server.db.insert("visits", Db.row("ownerId", "u1", "visitorId", "u2", "count", 1L, "lastAt", 1765200000000L))
        val main = startMainScreenSignedIn()
        val page = openFromTab(main.get(), R.id.tab_message, 88, 82 to R.id.row_visit)
        // The cast fails at once if page 88 is some other view, and the list is read through that
        // type.
        val list = (page as VisitorListView).list
        // Exactly one row is expected, since the database gains one visit row here.
        assertEquals(true, texts(rowsOf(list, 1)[0]).contains("Kai"))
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
