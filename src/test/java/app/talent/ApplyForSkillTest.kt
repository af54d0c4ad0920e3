package app.talent

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.layOutAsPhone
import com.brinobex.voice.testing.openMineDrawerEntry
import com.brinobex.voice.testing.openPage
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.startedIntent
import com.brinobex.voice.testing.tapOnScreen
import com.brinobex.voice.testing.tapText
import com.brinobex.voice.testing.viewWithText
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.testing.waitForPage
import com.brinobex.voice.ui.main.MainActivity
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import media.VoiceRecordClick
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Applying for a skill (148) from the talent centre's skills page: a proof picture picked and uploaded, a level and a
 * price chosen on their sheets, a voice intro recorded and uploaded, then 提交 sends the application (POST talent/apply).
 */
@RunWith(RobolectricTestRunner::class)
class ApplyForSkillTest {

    @Test
    fun aSkillApplicationIsUploadedAndSent() {
        val main = startMainScreenSignedIn()
        val activity = main.get()
        val app = RuntimeEnvironment.getApplication()
        val form = openSkillForm(activity)
        waitFor { form.findViewById<TextView>(R.id.tv_intro_example).text.contains("王者荣耀") }
        // The form is filled once the user's own application has loaded (it sets the intro and draws the proof tiles).
        val proofs = form.findViewById<LinearLayout>(R.id.list_proofs)
        waitFor { proofs.childCount > 0 }
        form.findViewById<EditText>(R.id.et_intro).setText("带你上分")

        // A proof picture: the add tile opens the picker, which hands back its choice.
        proofs.getChildAt(proofs.childCount - 1).performClick()
        val picture = File(app.cacheDir, "rank.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // The picker hands its choice to the listener the app set on its SelectorConfig, as on its confirm button.
        startedIntent(PictureSelectorSupporterActivity::class.java)
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { path = picture.path; realPath = picture.path; mimeType = "image/jpeg" }))
        waitFor { proofs.childCount == 2 }

        form.findViewById<View>(R.id.row_level).performClick()
        tapText(ShadowDialog.getLatestDialog().window!!.decorView, "星耀")
        waitFor { form.findViewById<TextView>(R.id.tv_level_value).text.toString() == "星耀" }

        form.findViewById<View>(R.id.row_price).performClick()
        val confirm = ShadowDialog.getLatestDialog().window!!.decorView.findViewWithTag<View>("service_price_wheel").let { viewWithText(it, "确定")!! }
        waitFor { confirm.isEnabled }
        confirm.performClick()
        waitFor { form.findViewById<TextView>(R.id.tv_price_value).text.toString() == "10" }
        // Opened again, its 取消 closes the sheet and keeps the price.
        tapOnScreen(form.findViewById(R.id.row_price))
        val priceSheet = ShadowDialog.getLatestDialog()
        tapText(priceSheet.window!!.decorView.findViewWithTag("service_price_wheel"), "取消")
        assertEquals(false to "10", priceSheet.isShowing to form.findViewById<TextView>(R.id.tv_price_value).text.toString())

        // A voice intro: record, the microphone fills the file, stop.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val record = form.findViewById<TextView>(R.id.btn_voice_record)
        record.performClick()
        (shadowOf(record).onClickListener as VoiceRecordClick).recorder.recordFile.writeBytes(ByteArray(16))
        record.performClick()
        waitFor { form.findViewById<TextView>(R.id.tv_voice_time).text.endsWith("″") }

        form.findViewById<View>(R.id.btn_submit).performClick()
        waitFor { applied != null && openPage(activity, 148) == null }
        assertEquals(listOf(4, 16), uploads)
        assertEquals("""{"nickname":"Mia","skills":[{"skillId":"s1","level":"星耀","priceCoin":10,"certificationKeys":["talent/p1.jpg"],"intro":"带你上分","voiceKey":"talent/v1.m4a","voiceDurationSec":1}],"priceTier":10,"certificationKeys":[],"submittedSkillId":"s1"}""", applied)
        main.pause().stop().destroy()
    }

    @Test
    fun aSkillSavedAgainIsSentWithItsOwnPrice() {
        // The application on record holds s2 at 50 coins before s1 at 10; 提交 on s1's form sends s1 again.
        myApply = """{"code":0,"msg":"","data":{"applicationId":"ta1","status":"approved","nickname":"Mia","skillsVersion":"sv1","skills":[""" +
            """{"skillId":"s2","level":"钻石","priceCoin":50,"certificationKeys":["talent/p2.jpg"],"intro":"陪你聊天","voiceKey":"talent/v2.m4a","voiceUrl":"https://cdn.example/v2.m4a","voiceDurationSec":2},""" +
            """{"skillId":"s1","level":"星耀","priceCoin":10,"certificationKeys":["talent/p1.jpg"],"intro":"带你上分","voiceKey":"talent/v1.m4a","voiceUrl":"https://cdn.example/v1.m4a","voiceDurationSec":1}]}}"""
        try {
            val main = startMainScreenSignedIn()
            val activity = main.get()
            val form = openSkillForm(activity)
            waitFor { form.findViewById<TextView>(R.id.tv_level_value).text.toString() == "星耀" }

            tapOnScreen(form.findViewById(R.id.btn_submit))
            waitFor { savedAgain != null }
            assertEquals("s1" to 10, JSONObject(savedAgain!!).let { it.getString("submittedSkillId") to it.getInt("priceTier") })
            main.pause().stop().destroy()
        } finally {
            myApply = NO_APPLICATION
        }
    }

    /** 达人中心 in the Mine drawer, its 全部技能, then the row of s1: the skill's form (page 148). */
    private fun openSkillForm(activity: MainActivity): View {
        val centre = openMineDrawerEntry(activity, "达人中心", 145)
        waitFor { centre.findViewWithTag<TextView>("talent_center_score")?.text?.toString() == "88" }
        // The test's display is 1078 px wide (411dp at 420 dpi); the centre rebuilds its rows when it is laid out at the
        // phone's 1080, so the row is looked for once the page shows as the phone shows it.
        layOutAsPhone(centre)
        tapText(centre, "全部技能")
        val skills = waitForPage(activity, 146)
        waitFor { skills.findViewWithTag<View>("skill_row_s1") != null }
        skills.findViewWithTag<View>("skill_row_s1").performClick()
        return waitForPage(activity, 148)
    }

    companion object {
        @Volatile private var applied: String? = null
        @Volatile private var savedAgain: String? = null
        private const val NO_APPLICATION = """{"code":0,"msg":"","data":{"status":"none","skills":[]}}"""
        @Volatile private var myApply = NO_APPLICATION
        private val uploads = java.util.concurrent.CopyOnWriteArrayList<Int>()

        private fun sts(key: String): String {
            val putUrl = System.getProperty("voice.api.base_url")!!.replace("/api/v1/", "/bucket/$key")
            return """{"code":0,"msg":"","data":{"items":[{"putUrl":"$putUrl","objectKey":"$key","publicUrl":""}],"maxSizeMb":5}}"""
        }

        private val server = TestApiServer { call, request ->
            when {
                call == "GET /api/v1/talent/dictionary" -> """{"code":0,"msg":"","data":{"skills":[{"skillId":"s1","name":"王者荣耀","levels":["钻石","星耀"]}],"priceTiers":[10]}}"""
                call == "GET /api/v1/users/me/profile" -> """{"code":0,"msg":"","data":{"userId":"u1","showId":"10001","nickname":"Mia"}}"""
                call == "GET /api/v1/talent/growth" -> """{"code":0,"msg":"","data":{"available":true,"score":88}}"""
                call == "GET /api/v1/talent/my-apply" -> myApply
                call.startsWith("GET /api/v1/sts-token?purpose=image") -> sts("talent/p1.jpg")
                call.startsWith("GET /api/v1/sts-token?purpose=audio") -> sts("talent/v1.m4a")
                call.startsWith("PUT /bucket/") -> { uploads += request.bodySize.toInt(); "" }
                call == "POST /api/v1/talent/apply" -> { applied = request.body.readUtf8(); """{"code":0,"msg":"","data":{"status":"pending"}}""" }
                call == "POST /api/v1/talent/skills" -> { savedAgain = request.body.readUtf8(); """{"code":0,"msg":"","data":{"status":"approved"}}""" }
                else -> null
            }
        }

        @BeforeClass @JvmStatic
        fun startServer() = server.start()

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
