/*
 * Runs two tests in room r7 through the room's more menu. In the first, 个性装扮 starts
 * LantaRenDressActivity, which is built from the captured intent. The test waits for the shelf
 * (page 54) to hold two cards, selects the second, presses buy and checks that the buy page (117)
 * names Moon Halo. In the second, 屏蔽特效 shows the ui_room_effect_on toast and turns the root view's
 * effect manager from present to null. The server's gifts answer depends on the type query, and
 * only AVATAR_FRAME is given items.
 */
package app.room

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.lantaren.sheet.LantaRenDressActivity
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.roomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.tapRoomMenuCell
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The room's more menu, for any user in the room: 个性装扮 opens the dress shelf (page 54) and a frame's 获取 its buy page; 屏蔽特效 stops the room's gift effects. */
@RunWith(RobolectricTestRunner::class)
class RoomDressAndEffectsTest {

    @Test
    fun dressOpensTheShelfAndAFramesBuyPage() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Late Night")
        waitFor { RoomManager.currentRoomId == "r7" }
        // The menu is kept so it can be dismissed at the end.
        val menu = tapRoomMenuCell(room.get(), "个性装扮")
        // Drains the started intents until one targets LantaRenDressActivity.
        val opened = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .first { it.component?.className == LantaRenDressActivity::class.java.name }
        val dress = Robolectric.buildActivity(LantaRenDressActivity::class.java, opened).setup()
        val shelf = waitForPage(dress.get(), 54)

        fun cards(): List<View> {
            // The decor view is measured and laid out at 1080×1920 on every call, because the
            // grid's child count is read only after a layout pass.
            dress.get().window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            // Of all rv_backpack grids under the shelf, the one with the most children is used;
            // with none, the list is empty and the wait keeps polling.
            val grid = grids(shelf).maxByOrNull { it.childCount } ?: return emptyList()
            return (0 until grid.childCount).map(grid::getChildAt)
        }
        // Two cards match the two AVATAR_FRAME items, Gold Ring and Moon Halo.
        waitFor { cards().size == 2 }
        // Card 1 is the second card; the assert on the buy page's name checks that it is Moon Halo
        // (priced 300).
        cards()[1].performClick()
        shelf.findViewById<View>(R.id.btn_buy).performClick()
        val buy = waitForPage(dress.get(), 117)
        assertEquals("Moon Halo", buy.findViewById<TextView>(R.id.tv_buy_name).text.toString())

        menu.dismiss()
        dress.pause().stop().destroy()
        leaveRoomScreens(room, main)
    }

    @Test
    fun blockEffectsStopsTheRoomsGiftEffects() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Late Night")
        waitFor { RoomManager.currentRoomId == "r7" }
        val effects = room.get().rootView!!
        // The room's root view must have an effect manager before the menu is used, and none
        // afterwards.
        assertNotNull(effects.obtainEffectManager())
        val menu = tapRoomMenuCell(room.get(), "屏蔽特效")
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.ui_room_effect_on)))
        assertNull(effects.obtainEffectManager())

        menu.dismiss()
        leaveRoomScreens(room, main)
    }

    /**
     * Searches the view tree depth first and collects every RecyclerView whose id is rv_backpack,
     * the root included.
     */
    private fun grids(root: View): List<RecyclerView> =
        (if (root.id == R.id.rv_backpack) listOf(root as RecyclerView) else emptyList()) +
            ((root as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { grids(group.getChildAt(it)) } } ?: emptyList())

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    companion object {
        // Keys on the request path without its query. For /api/v1/gifts, the type query parameter
        // is appended after a space, so each gift type can get its own answer; a missing type
        // gives "null" and falls through to roomEntryAnswer.
        private val server = TestApiServer { call, request ->
            when (request.path.orEmpty().substringBefore("?").let { if (it == "/api/v1/gifts") it + " " + request.requestUrl?.queryParameter("type") else it }) {
                "/api/v1/home/rooms" -> """{"code":0,"msg":"","data":[{"roomId":"r7","showId":"7007","name":"Late Night","heat":12}]}"""
                "/api/v1/gifts AVATAR_FRAME" -> """{"code":0,"msg":"","data":{"total":2,"items":[{"giftId":"f1","name":"Gold Ring","giftType":"AVATAR_FRAME","priceCoinMinor":50,"durationDays":7},""" +
                    """{"giftId":"f2","name":"Moon Halo","giftType":"AVATAR_FRAME","priceCoinMinor":300,"durationDays":7}]}}"""
                else -> roomEntryAnswer(call, "r7")
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
