package app.room

import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.allViews
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.stopAppStubServer
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.waitFor
import com.callanex.uikit.livekit.lantaren.view.topview.RoomOwnerChipView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The room's info: a tap on the owner chip in the room's top bar opens the room info sheet with the room's name, number
 * and favourites (Star Hall, which u1 keeps among its favourites in the seed).
 */
@RunWith(RobolectricTestRunner::class)
class RoomInfoTest {

    @Test
    fun theOwnerChipOpensTheRoomsInfo() {
        val app = RuntimeEnvironment.getApplication() as VoiceApplication
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), "Star Hall")
        fun chip(): RoomOwnerChipView? = room.get().window.decorView.allViews().filterIsInstance<RoomOwnerChipView>().firstOrNull()
        waitFor { RoomManager.currentRoomId == "r3" && chip()?.ownerInfo != null }

        tapOnScreen(chip()!!)
        fun info(id: Int): TextView? = shadowOf(app).latestPopupWindow?.contentView?.findViewById(id)
        waitFor { info(R.id.tv_room_info_name)?.text?.toString() == "Star Hall" }
        runCatching { waitFor { info(R.id.tv_room_info_favorites)!!.text.toString() != "收藏：—" } } // the room's full info, from the server

        assertEquals("房间ID：80003", info(R.id.tv_room_info_id)!!.text.toString())
        assertEquals("收藏：1", info(R.id.tv_room_info_favorites)!!.text.toString())
        shadowOf(app).latestPopupWindow?.dismiss()
        leaveRoomScreens(room, main)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
