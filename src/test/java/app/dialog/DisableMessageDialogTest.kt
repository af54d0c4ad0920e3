package app.dialog

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import app.live2.LiveStreamManager
import com.brinobex.voice.R
import com.brinobex.voice.testing.openLiveOnRoomEngine
import com.brinobex.voice.testing.roomEngineLogin
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The anchor's card of an audience member (no screen of the app opens it, so the test shows it itself): host9 runs live
 * l57 where u2 listens, disables u2's messages from u2's card, and opens u2's card again.
 */
@RunWith(RobolectricTestRunner::class)
class DisableMessageDialogTest {

    @Test
    fun theReopenedCardOfADisabledMemberOffersToEnable() {
        // The anchor's live screen keeps the live's audience store from before the live opens.
        LiveAudienceStore.create("l57")
        openLiveOnRoomEngine("host9", "l57", "Night Talk", hostStays = true)
        roomEngineLogin("u2")
        LiveListStore.shared().joinLive("l57", null)
        roomEngineLogin("host9")
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        val manager = LiveStreamManager(LiveInfo(liveID = "l57"))
        val card = DisableMessageDialog(screen.get(), manager, LiveUserInfo("u2", "Kai"))
        card.show()
        tapOnScreen(card.tvDisableMessage.parent as View)
        card.alertDialog!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        card.dismiss()

        val again = DisableMessageDialog(screen.get(), manager, LiveUserInfo("u2", "Kai"))
        again.show()
        assertEquals(screen.get().getString(R.string.common_enable_message), again.tvDisableMessage.text.toString())
        again.dismiss()
        screen.pause().stop().destroy()
        LiveListStore.shared().leaveLive(null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
