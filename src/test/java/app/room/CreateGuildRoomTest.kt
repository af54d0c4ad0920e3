/*
 * Drives the whole guild-room creation flow through the signed-in main screen, against a local
 * TestApiServer whose handler answers each call by its method and path. The test walks through the
 * guild center page (103), the guild page (104), the manage popup and the form (page 7). The
 * handler records the size of the uploaded cover in uploaded. The test then checks the create
 * request's body and the current room. The server starts once for the class and stops after it.
 */
package app.room

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.startedIntent
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.openMineDrawerEntry
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowPopupMenu

/** Creating a guild room: the guild's manage menu (创建公会房间) opens the form (page 7); a cover picked and uploaded, a name, and 提交审核 create the room in the guild and open it. */
@RunWith(RobolectricTestRunner::class)
class CreateGuildRoomTest {

    @Test
    fun aRoomCreatedFromTheGuildMenuIsMadeInTheGuildWithItsUploadedCover() {
        val main = startMainScreenSignedIn()
        val activity = main.get()
        // The guild list fills from GET /api/v1/guilds, whose answer holds a single guild, so the
        // wait expects exactly one child.
        val list = openMineDrawerEntry(activity, "公会中心", 103).findViewById<LinearLayout>(R.id.list_guild)
        waitFor { list.childCount == 1 }
        list.getChildAt(0).performClick()
        val manage = waitForPage(activity, 104).findViewById<TextView>(R.id.btn_guild_action)
        // The manage text is awaited because the button only gets it once the guild data has
        // loaded; the handler answers GET /api/v1/guilds/mine with role leader.
        waitFor { manage.text.toString() == activity.getString(R.string.guild_manage_entry) }
        manage.performClick()
        // The manage click shows a PopupMenu; the test fires the create item through Robolectric's
        // latest popup instead of tapping a menu row.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.btn_create_guild_room, 0)
        val form = waitForPage(activity, 7)
        assertEquals("创建公会房间", form.findViewById<TextView>(R.id.tv_page_title).text.toString())
        tapOnScreen(form.findViewById(R.id.play_companion)); assertEquals(false, form.findViewById<View>(R.id.cat_goddess).isShown) // 陪玩 hides the category tabs
        tapOnScreen(form.findViewById(R.id.play_recommend)) // the room below is made as 推荐

        // The cover button opens the picture selector's screen. Robolectric has no media store to fill its grid,
        // so the pick is handed back as the selector hands it: through the result listener the app gave it.
        form.findViewById<View>(R.id.btn_cover).performClick()
        // startedIntent only checks that the selector screen was asked for; that activity is never
        // run, so the pick is delivered by hand below.
        startedIntent(PictureSelectorSupporterActivity::class.java)
        // Sixty-four bytes are written so that the size the PUT handler records can be compared
        // with 64 further down.
        val picked = File(RuntimeEnvironment.getApplication().cacheDir, "cover.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // Both path and realPath name the written file, so the app finds it through either field.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { path = picked.path; realPath = picked.path }))
        // The plus icon going GONE marks the cover as taken; the assertion that follows expects
        // the PUT to have been answered by then.
        waitFor { form.findViewById<View>(R.id.iv_cover_plus).visibility == View.GONE }
        // uploaded starts at -1, so a missing PUT fails here instead of matching.
        assertEquals(64, uploaded)

        form.findViewById<EditText>(R.id.et_room_name).setText("Star Night")
        form.findViewById<View>(R.id.btn_create_room).performClick()
        // The expected body carries the 推荐 choice made above as recommend, the goddess tag, and
        // the sts-token answer's objectKey as coverUrl.
        startedIntent(com.callanex.uikit.livekit.lantaren.view.LantaRenActivity::class.java)
        assertEquals(
            """{"name":"Star Night","roomType":"recommend","roomTag":"goddess","type":"voice","coverUrl":"rooms/cover1.jpg","freeTakeSeat":true}""",
            server.bodies["POST /api/v1/guilds/g1/rooms"],
        )
        // r5 is the roomId in the create answer.
        assertEquals("r5", RoomManager.currentRoomId)

        // Teardown destroys the activity, closes the room and clears the launcher singleton, so
        // later tests start with no current room.
        main.pause().stop().destroy()
        RoomManager.closeCurrentRoom()
        launcher.RoomLauncher.instance = null
    }

    companion object {
        @Volatile private var uploaded = -1

        private val server = TestApiServer { call, request ->
            when {
                call.startsWith("GET /api/v1/sts-token") -> {
                    // The put URL is built from the API base URL so the upload returns to this
                    // same server: a base ending in /api/v1/ becomes one ending in
                    // /bucket/rooms/cover1.jpg, the path matched below.
                    val put = System.getProperty("voice.api.base_url")!!.replace("/api/v1/", "/bucket/rooms/cover1.jpg")
                    """{"code":0,"msg":"","data":{"items":[{"putUrl":"$put","objectKey":"rooms/cover1.jpg"}],"maxSizeMb":5}}"""
                }
                call == "PUT /bucket/rooms/cover1.jpg" -> { uploaded = request.bodySize.toInt(); "" }
                call == "GET /api/v1/guilds/mine" -> """{"code":0,"msg":"","data":{"guildId":"g1","name":"Star","status":"approved","role":"leader"}}"""
                call == "GET /api/v1/guilds" -> """{"code":0,"msg":"","data":[{"guildId":"g1","guildShowId":"80g1","name":"Star","leaderName":"Al","memberCount":1}]}"""
                call == "GET /api/v1/guilds/g1" -> """{"code":0,"msg":"","data":{"guildId":"g1","name":"Star","rank":1,"members":[{"userId":"u1","nickname":"Al","role":"leader"}]}}"""
                // This answer supplies roomId r5, which the test later expects as the current
                // room.
                call == "POST /api/v1/guilds/g1/rooms" -> """{"code":0,"msg":"","data":{"roomId":"r5","showId":"7005","type":"voice","roomType":"recommend",""" +
                    """"sdkAppId":1400000001,"userId":"u1","userSig":"sig-u1","ownerUserId":"u1","ownerNickname":"Al","name":"Star Night"}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
