package app.gift2

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startDesignPageSignedIn
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** "My dress" lists the avatar frames the user owns; picking one and tapping equip wears it on the server. */
@RunWith(RobolectricTestRunner::class)
class WearDressTest {

    @Test
    fun anOwnedAvatarFrameIsPickedAndWorn() {
        val activity = startDesignPageSignedIn(55)
        val root = activity.supportFragmentManager.fragments.single().requireView()
        val status = root.findViewById<TextView>(R.id.tv_dress_status)

        // The frames tab lists both owned frames; the first is picked at once, and a tap picks the second.
        fun cards(): List<View> {
            activity.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            val grid = root.findViewById<RecyclerView?>(R.id.rv_backpack) ?: return emptyList()
            return (0 until grid.childCount).map(grid::getChildAt)
        }
        waitFor { cards().size == 2 }
        assertEquals("Gold Ring", status.text.toString())
        cards()[1].performClick()
        idle()
        assertEquals("Moon Halo", status.text.toString())

        root.findViewById<View>(R.id.btn_equip).performClick()
        waitFor { equipped != null && ShadowToast.showedToast("已装扮") }
        assertEquals("""{"giftId":"f2"}""", equipped)
        assertEquals(activity.getString(R.string.ui_dress_equipped), status.text.toString())
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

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
