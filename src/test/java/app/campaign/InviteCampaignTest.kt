/*
 * Robolectric tests that drive the signed-in main screen against a stub API server. The first taps
 * the home banner, waits on the campaign screen for the stubbed invite code and opens the records
 * dialog to find the stubbed invitee. The second climbs from the social tab's 活动中心 title to its
 * clickable card, taps the dialog's 活动详情 control and checks which campaign the started intent
 * names. Both tests share one server, started before the class and stopped after it.
 */
package app.campaign

import android.view.View
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.testing.viewsWithText
import com.brinobex.voice.testing.startedIntent
import com.brinobex.voice.testing.startedScreen
import com.brinobex.voice.testing.tapFirstHomeBanner
import com.brinobex.voice.testing.TestApiServer
import com.brinobex.voice.testing.startMainScreenSignedIn
import com.brinobex.voice.testing.waitFor
import com.brinobex.voice.ui.home.campaign.HomeCampaignActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The home page's invite banner (or the social page's 活动中心 card, which lists the campaigns) opens the invite campaign, which shows the user's invite code (GET invites/me); 邀请记录 lists the users invited (GET invites/records). */
@RunWith(RobolectricTestRunner::class)
class InviteCampaignTest {

    @Test
    fun theInviteBannerShowsTheCodeAndTheRecords() {
        val main = startMainScreenSignedIn()
        tapFirstHomeBanner(main.get())
        val screen = startedScreen(HomeCampaignActivity::class.java)
        // The campaign screen's first content child must be an InviteCampaignView, or the cast
        // fails before any check runs.
        val view = screen.get().findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as InviteCampaignView

        // Polls until the code from the stubbed invites/me answer reaches the view, rather than
        // reading it once.
        waitFor { view.inviteCode.text.toString() == "VX7K2P" }
        view.inviteRecords.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        // The message is also the failure text, so a miss shows what the dialog held.
        assertTrue(message, "Kai" in message)

        ShadowDialog.getLatestDialog().dismiss()
        screen.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    @Test
    fun theActivityCentreCardListsTheCampaigns() {
        val main = startMainScreenSignedIn()
        val landing = main.get().supportFragmentManager.findFragmentByTag("tab_social_landing")!!.requireView()
        val titles = viewsWithText(landing, "活动中心")
        // single() fails unless the title appears exactly once; the sequence starts at the text
        // view itself and walks up its parents to the first one with a click listener.
        generateSequence(titles.single()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val found = ArrayList<View>().also { ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, "活动详情", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        found.single().performClick()
        val opened = startedIntent(HomeCampaignActivity::class.java)
        assertTrue(opened.getStringExtra("home_campaign_code") == "invite")

        ShadowDialog.getLatestDialog().dismiss()
        main.pause().stop().destroy()
    }

    companion object {
        /**
         * Answers by method and path, query included; any other call, such as the records request
         * with different paging, gets null.
         */
        private val server = TestApiServer { call, _ ->
            when (call) {
                "GET /api/v1/home/banners" -> """{"code":0,"msg":"","data":[{"imageUrl":"/img/invite.png","jumpType":"ACTIVITY","jumpValue":"invite"}]}"""
                "GET /api/v1/invites/me" -> """{"code":0,"msg":"","data":{"inviteCode":"VX7K2P","rewardCoin":500,"enabled":true,"invitedCount":1}}"""
                "GET /api/v1/invites/records?page=0&size=20" -> """{"code":0,"msg":"","data":{"items":[{"userId":"u2","showId":"70002","nickname":"Kai","rewardCoin":500,"createdAt":"2026-12-01T10:00:00"}]}}"""
                else -> null
            }
        }

        @BeforeClass @JvmStatic fun start() = server.start()
        @AfterClass @JvmStatic fun stop() = server.stop()
    }
}
