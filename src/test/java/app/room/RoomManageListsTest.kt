/*
 * Each test enters its own room from the home list, opens one list panel from the more menu
 * through openList, and checks what the panel shows or which request a tap in it sends. One
 * TestApiServer, shared by the class, answers with canned JSON and records every call. The tests
 * use separate rooms, r41 to r44, so one test's calls never satisfy another test's check.
 */
package app.room

import android.view.View
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.enterRoomFromHomeCard
import com.brinobex.voice.testing.leaveRoomScreens
import com.brinobex.voice.testing.ownRoomEntryAnswer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.tapRoomMenuCell
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The room owner's lists in the more menu: 我的收益 shows the room's income ledger; 房间黑名单's 移出, 禁言列表's 解禁
 * and 上麦申请's 拒绝 each reach the server for the listed user.
 */
@RunWith(RobolectricTestRunner::class)
class RoomManageListsTest {

    /** Enters own room [roomId] named [name] from its home card and taps the more menu's cell [label]; gives the list panel's root once it shows [text]. */
    private fun openList(roomId: String, name: String, label: String, text: String, block: (View) -> Unit) {
        val main = startMainScreenSignedIn()
        val room = enterRoomFromHomeCard(main.get(), name)
        waitFor { RoomManager.currentRoomId == roomId }
        val menu = tapRoomMenuCell(room.get(), label)
        // The menu is a popup too, so the newest popup counts as the list panel only when it is
        // not the menu; until the panel opens this gives null.
        fun panel() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it !== menu }?.contentView
        // The text comes from the server's list, so finding it means the panel has loaded, not
        // just opened; it also makes the !! on the next line hold.
        waitFor { panel()?.let { viewWithText(it, text) } != null }
        block(panel()!!)
        // The panel closes before the menu under it, and then both screens are left.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.dismiss()
        menu.dismiss()
        leaveRoomScreens(room, main)
    }

    /**
     * The ledger item's amount 120 with unit coins must show in the panel as 120 金币.
     */
    @Test
    fun incomeShowsTheRoomsLedger() = openList("r41", "Hall41", "我的收益", "礼物收入") { panel ->
        waitFor { viewWithText(panel, "120 金币") != null }
    }

    @Test
    fun theBlacklistRemovesAUser() = openList("r42", "Hall42", "房间黑名单", "Bob") { panel ->
        tapText(panel, "移出")
        // Calls are recorded as method plus path, so this matches only the delete for user b4 in
        // room r42.
        waitFor { "DELETE /api/v1/rooms/r42/blacklist/b4" in server.calls }
    }

    @Test
    fun theMuteListUnmutesAUser() = openList("r43", "Hall43", "禁言列表", "Mia") { panel ->
        tapText(panel, "解禁")
        waitFor { "DELETE /api/v1/rooms/r43/mutes/m9" in server.calls }
    }

    @Test
    fun aSeatApplicationIsRejected() = openList("r44", "Hall44", "上麦申请", "Cara") { panel ->
        tapText(panel, "拒绝")
        // The reject goes to the application id a1, not to the applicant's user id c3.
        waitFor { "POST /api/v1/rooms/r44/seat-applies/a1/reject" in server.calls }
    }

    companion object {
        private val server = TestApiServer { call, _ ->
            val roomId = Regex("/rooms/(r4\\d)/").find(call)?.groupValues?.get(1)
            // The query is cut off before matching, so a home list call with parameters still
            // matches. roomId, for example r42 from /rooms/r42/blacklist, feeds the fallback:
            // unlisted calls get ownRoomEntryAnswer, or null when the path names no r4x room
            // followed by a slash.
            when (call.substringBefore("?")) {
                "GET /api/v1/home/rooms" -> """{"code":0,"msg":"","data":[""" +
                    (41..44).joinToString(",") { """{"roomId":"r$it","showId":"$it$it","name":"Hall$it","heat":1}""" } + "]}"
                "GET /api/v1/rooms/r41/ledger" -> """{"code":0,"msg":"","data":{"items":[{"kind":"gift","amount":120,"unit":"coins","title":"礼物收入","createdAt":"2026-12-17T10:00:00"}]}}"""
                "GET /api/v1/rooms/r42/blacklist" -> """{"code":0,"msg":"","data":[{"userId":"b4","nickname":"Bob"}]}"""
                "DELETE /api/v1/rooms/r42/blacklist/b4" -> """{"code":0,"msg":""}"""
                "GET /api/v1/rooms/r43/mutes" -> """{"code":0,"msg":"","data":[{"userId":"m9","nickname":"Mia","durationCode":"h1","untilAt":"2026-12-17 13:00"}]}"""
                "DELETE /api/v1/rooms/r43/mutes/m9" -> """{"code":0,"msg":""}"""
                "GET /api/v1/rooms/r44/seat-applies" -> """{"code":0,"msg":"","data":[{"applyId":"a1","userId":"c3","nickname":"Cara","seatNo":3,"status":"pending"}]}"""
                "POST /api/v1/rooms/r44/seat-applies/a1/reject" -> """{"code":0,"msg":"","data":{"applyId":"a1","userId":"c3","seatNo":3,"status":"rejected"}}"""
                else -> roomId?.let { ownRoomEntryAnswer(call, it) }
            }
        }

        /**
         * Started once before the first test and stopped after the last, so the recorded calls
         * pile up across the tests.
         */
        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
