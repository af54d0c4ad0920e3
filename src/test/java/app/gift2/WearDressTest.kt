/*
 * Checks the dress section of the Mine tab. The TestApiServer's backpack holds two avatar frames
 * and one vehicle. The test taps frame f2, confirms the dialog, and compares the body the app
 * posted to the equip route.
 */
package app.gift2

import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.testing.openFromMineTab
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainActivitySignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Mine tab's dress section lists the avatar frames the user owns; tapping one and confirming wears it on the server. */
@RunWith(RobolectricTestRunner::class)
class WearDressTest {

    @Test
    fun anOwnedAvatarFrameIsPickedAndWorn() {
        val activity = startMainActivitySignedIn()
        val mine = openFromMineTab(activity, 92)
        mine.findViewById<View>(R.id.mine_dress_entry).performClick()

        // The frames show (the vehicle does not); tapping the second asks to wear it.
        waitFor { mine.findViewWithTag<View>("dress_item_f2") != null }
        assertEquals(null, mine.findViewWithTag<View>("dress_item_v1"))
        mine.findViewWithTag<View>("dress_item_f2").performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_confirm).performClick()

        // Both the recorded body and the toast are awaited, since the request and the toast can
        // arrive in either order.
        waitFor { equipped != null && ShadowToast.showedToast("已装扮") }
        assertEquals("""{"giftId":"f2"}""", equipped)
    }

    companion object {
        @Volatile private var equipped: String? = null

        private val server = TestApiServer { call, request ->
            when (call) {
                "GET /api/v1/backpack" -> """{"code":0,"msg":"","data":[{"giftId":"f1","name":"Gold Ring","giftType":"AVATAR_FRAME","count":1},""" +
                    """{"giftId":"f2","name":"Moon Halo","giftType":"AVATAR_FRAME","count":1,"expireAt":"2027-01-16"},{"giftId":"v1","name":"Comet","giftType":"VEHICLE","count":1}]}"""
                "POST /api/v1/mall/equip" -> {
                    equipped = request.body.readUtf8()
                    """{"code":0,"msg":"","data":{"coinMinor":0}}"""
                }
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
