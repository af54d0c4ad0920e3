package app.room

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.brinobex.voice.R
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.tapRoomMenuCell
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/**
 * The room's background, against the server stand-in: u1 in its own room r5 opens the menu's 编辑资料 → 更换背景; the
 * picker pages through the room's backgrounds (the seed's bg1 and bg2) on the phone, and 使用 on the second makes it
 * the room's.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeRoomBackgroundTest {

    @Test
    fun theOwnerUsesTheSecondBackground() {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Auction House")
        waitFor { RoomManager.currentRoomId == "r5" }
        val menu = tapRoomMenuCell(room.get(), "编辑资料")
        fun form(): View? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView
            ?.takeIf { it.findViewById<View>(R.id.btn_pick_bg) != null }
        waitFor { form() != null }
        tapOnScreen(form()!!.findViewById(R.id.btn_pick_bg))

        fun picker(): View? = ShadowDialog.getLatestDialog()?.window?.decorView?.takeIf { it.findViewById<View>(R.id.pager_backgrounds) != null }
        waitFor { picker()?.findViewById<ViewPager2>(R.id.pager_backgrounds)?.adapter?.itemCount == 2 }
        val pager = picker()!!.findViewById<ViewPager2>(R.id.pager_backgrounds)
        layOutAsPhone(pager)
        pager.setCurrentItem(1, false)
        layOutAsPhone(pager)
        // The picker's 使用, clicked directly: a dialog's window can't be laid out for tapOnScreen.
        picker()!!.findViewById<View>(R.id.btn_use_background).performClick()

        waitFor { server.db.find("rooms", "roomId", "r5")!!["backgroundId"] == "bg2" }
        ShadowDialog.getLatestDialog()?.dismiss()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.dismiss()
        menu.dismiss()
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
