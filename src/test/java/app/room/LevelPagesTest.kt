package app.room

import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.brinobex.voice.R
import com.brinobex.voice.lantaren.core.DesignPageActivity
import com.brinobex.voice.testing.callAsUser
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.openUserCardFromOnlineList
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startedScreen
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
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
import stubserver.Db
import stubserver.StubServer
import java.time.Duration

/**
 * A user's levels on their card in a room, and the level page it opens, against the server stand-in: u3 (Mia) has sent
 * two Rockets (10,400 coins: 财富 level 2 in the seed's catalog) and received one (5,200: 魅力 level 1). u1 in r3 (Star
 * Hall) opens u3's card from the online list; the card shows those levels, and a tap on its 财富 level opens the wealth
 * level page (59) at level 2, which lays out its badge pages (the pager's page transformer shapes each) and turns to
 * the next tier's page. The catalog gets a level 10, so it holds a second tier. The card's 魅力 level opens page 60 the
 * same way.
 */
@RunWith(RobolectricTestRunner::class)
class LevelPagesTest {

    @Test
    fun theCardShowsTheLevelsAndItsWealthLevelPageOpensAndTurns() {
        callAsUser(server, "u3", "gifts/send", """{"giftId":"g4","targetUserId":"u2","count":2}""")
        callAsUser(server, "u2", "gifts/send", """{"giftId":"g4","targetUserId":"u3","count":1}""")
        server.db.insert("wealthLevels", Db.row("levelNo", 10, "title", "财富 10 级", "sortNo", 10, "threshold", 5000000L, "privileges", emptyList<Any>()))
        val (main, room) = openUserCardFromOnlineList("r3", "Star Hall", hostId = "u3", rowName = "Mia")
        val card = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        val wealth = card.contentView.findViewById<View>(R.id.room_wealth_art)
        waitFor { wealth.hasOnClickListeners() } // once the card has bound u3's profile
        assertEquals("财富等级 2", wealth.contentDescription)
        assertEquals("魅力等级 1", card.contentView.findViewById<View>(R.id.room_charm_art).contentDescription)
        tapOnScreen(wealth)

        val levels = startedScreen(DesignPageActivity::class.java)
        val pager = waitForPage(levels.get(), 59).findViewById<ViewPager2>(R.id.pager_levels)
        waitFor { pager.adapter?.itemCount == 2 }
        layOutAsPhone(pager)
        waitFor { pager.contentDescription == "财富等级 2，左右滑动切换" }
        pager.currentItem = 1 // slides to the next tier's page, as a swipe does
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { pager.contentDescription == "财富等级 10，左右滑动切换" }
        levels.pause().stop().destroy()
        card.dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stopServer() = stopAppStubServer(server)
    }
}
