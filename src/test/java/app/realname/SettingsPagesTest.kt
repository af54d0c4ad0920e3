/*
 * Runs the settings rows and the drawer's complaint row against one TestApiServer shared by the
 * class: report records, complaint submit and records, cache clearing and switch account. Each
 * test starts a signed-in main screen, either through settings() or directly, and stores it in
 * screen. Each calls close() at the end, so the next test starts with no leftover dialog or
 * running activity.
 */
package app.realname

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.tapMineDrawerRow
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.brinobex.voice.ui.main.MainActivity
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The settings page's rows (report records, cache, switch account; about is in HelpCentreTest, on the server stand-in) and the drawer's complaint row, each from the Mine tab's drawer to what it shows or sends. */
@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {

    /**
     * Assigned by settings() or by the test itself. close() reads it, so it must be set before
     * close() runs.
     */
    private lateinit var screen: ActivityController<MainActivity>

    /**
     * Starts a fresh signed-in screen, opens 设置 from the drawer and returns page 133's root.
     */
    private fun settings(): View {
        screen = startMainScreenSignedIn()
        tapMineDrawerRow(screen.get(), "设置")
        return waitForPage(screen.get(), 133)
    }

    private fun close() {
        // Dismisses the latest dialog if there is one, such as the switch-account confirmation.
        ShadowDialog.getLatestDialog()?.dismiss()
        // Skips the lifecycle calls when the activity is already destroyed. Idling afterwards lets
        // queued main-thread work run before the next test.
        if (!screen.get().isDestroyed) screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun reportRecordsListTheUsersReports() {
        settings().findViewById<View>(R.id.row_report).performClick()
        waitForPage(screen.get(), 141).findViewById<View>(R.id.btn_records).performClick()
        val list = waitForPage(screen.get(), 142).findViewById<LinearLayout>(R.id.list_reports)
        // The list fills asynchronously. Waiting for the row's title view as well makes sure the
        // row is built before it is read.
        waitFor { list.childCount == 1 && list.getChildAt(0).findViewById<TextView>(R.id.tv_title) != null }
        val row = list.getChildAt(0)
        assertEquals("骚扰", row.findViewById<TextView>(R.id.tv_title).text.toString())
        // The row joins createdAt, cut to date and minutes (10:20:30 becomes 10:20), with the text
        // for status handled.
        assertEquals("2026-12-01 10:20 · 已处理", row.findViewById<TextView>(R.id.tv_time).text.toString())
        close()
    }

    @Test
    fun aComplaintIsSentAndListedInItsRecords() {
        screen = startMainScreenSignedIn()
        tapMineDrawerRow(screen.get(), "投诉")
        val page = waitForPage(screen.get(), 129)
        // The target is sent trimmed, as the 70002 check below shows.
        page.findViewById<EditText>(R.id.et_target).setText(" 70002 ")
        page.findViewById<EditText>(R.id.et_content).setText("多次辱骂")
        page.findViewById<View>(R.id.btn_submit).performClick()
        waitFor { ShadowToast.showedToast("投诉已提交") }
        // Parsed as JSON, so only the four named fields are checked, whatever else the body holds
        // and in whatever order.
        val sent = JSONObject(server.bodies["POST /api/v1/reports"]!!)
        assertEquals(listOf("complaint", "user", "70002", "多次辱骂"), listOf("type", "targetType", "targetId", "content").map(sent::getString))

        // The records come from GET reports?type=complaint, whose row has the same content. They
        // do not come from the post just made, which the server does not store.
        tapMineDrawerRow(screen.get(), "投诉")
        waitForPage(screen.get(), 129).findViewById<View>(R.id.btn_records).performClick()
        val list = waitForPage(screen.get(), 130).findViewById<LinearLayout>(R.id.list_reports)
        waitFor { list.childCount == 1 && list.getChildAt(0).findViewById<TextView>(R.id.tv_content) != null }
        assertEquals("多次辱骂", list.getChildAt(0).findViewById<TextView>(R.id.tv_content).text.toString())
        // This complaint row's title reads 投诉, while the report row in the first test shows its
        // reason.
        assertEquals("投诉", list.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())
        close()
    }

    @Test
    fun clearingTheCacheEmptiesIt() {
        val app = RuntimeEnvironment.getApplication()
        // Puts a 4096-byte file inside a subfolder of the cache dir. An empty cacheDir listing
        // afterwards means the folder itself was removed too.
        File(app.cacheDir, "img").apply { mkdirs() }.resolve("a.bin").writeBytes(ByteArray(4096))
        val page = settings()
        page.findViewById<View>(R.id.row_cache).performClick()
        waitFor { ShadowToast.showedToast("缓存已清除") }
        assertEquals(0, app.cacheDir.listFiles()!!.size)
        // Compares with PageHelper.formatFileSize(0), so the test follows that formatter's output
        // for zero bytes.
        assertEquals(PageHelper.formatFileSize(0), page.findViewById<TextView>(R.id.tv_cache_size).text.toString())
        close()
    }

    @Test
    fun switchingAccountLogsOutToTheLoginForm() {
        settings().findViewById<View>(R.id.btn_switch_account).performClick()
        // The confirmation is an AppCompat AlertDialog, and its positive button accepts.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { screen.get().isFinishing }
        assert("POST /api/v1/auth/logout" in server.calls)
        assertNull((RuntimeEnvironment.getApplication() as VoiceApplication).container.sessionStore.session)
        val next = shadowOf(screen.get()).nextStartedActivity
        // Switching account restarts MainActivity with dest=switch_account, rather than ending on
        // a splash screen.
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("switch_account", next.getStringExtra("dest"))
        close()
    }

    companion object {
        /**
         * Report queries match with their full query string, so type=report and type=complaint get
         * separate lists. Unlisted calls return null.
         */
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/reports?type=report" -> """{"code":0,"msg":"","data":[{"publicId":"rp1","type":"report","targetType":"user",""" +
                    """"targetId":"u2","reason":"骚扰","content":"半夜骚扰","status":"handled","createdAt":"2026-12-01T10:20:30"}]}"""
                "POST /api/v1/reports" -> """{"code":0,"msg":""}"""
                "GET /api/v1/reports?type=complaint" -> """{"code":0,"msg":"","data":[{"publicId":"rp2","type":"complaint","targetType":"user",""" +
                    """"targetId":"70002","content":"多次辱骂","status":"pending","createdAt":"2026-12-02T09:00:00"}]}"""
                "POST /api/v1/auth/logout" -> """{"code":0,"msg":""}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
