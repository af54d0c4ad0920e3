/*
 * Shows a campaign page picked by the "home_campaign_code" extra, or leaves at once. A code that
 * doesn't parse shows a toast and finishes, and the RESET theme forwards to a design home intent
 * and finishes. Any other theme builds an InviteCampaignView, draws it edge to edge with the root
 * view handling insets, and wires the back button. Only the INVITE theme also wires the copy,
 * retry and invite-records clicks. It also starts one invite fetch in the lifecycle scope, guarded
 * by inviteLoaded.
 */
package com.brinobex.voice.ui.home.campaign

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import app.campaign.CampaignClickListener
import app.campaign.CampaignTheme
import app.campaign.fetchInvite
import app.campaign.InviteCampaignView
import app.campaign.InviteCodeClickListener
import app.gift.video.InsetsListener
import app.gift.video.IntentUtils
import app.room.DesignPageIntents
import com.tencent.qcloud.tuicore.util.ViewportActivity
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.InviteMeDto
import kotlinx.coroutines.launch

class HomeCampaignActivity : ViewportActivity() {

    /**
     * Set to true before the fetch is launched, not when it finishes, so it marks a started
     * request rather than a loaded one.
     */
    var inviteLoaded = false
    /** Set while an invite request runs, so repeated taps start no second one. */
    @JvmField var inviteInProgress = false
    var invite: InviteMeDto? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val campaign = CampaignTheme.parse(intent.getStringExtra("home_campaign_code"))
        if (campaign == null) {
            AppToast.show("活动内容暂不可用")
            finish()
            return
        }
        // RESET never shows a campaign view: it starts the design home intent for serial 121 and
        // finishes, so none of the setup below runs.
        if (campaign == CampaignTheme.RESET) {
            val resetIntent = DesignPageIntents.home(this, 121)
            IntentUtils.prepare(resetIntent)
            startActivity(resetIntent)
            finish()
            return
        }

        val view = InviteCampaignView(this, campaign)
        setContentView(view)

        // 沉浸式：内容延伸到透明状态栏下
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

        // 根布局自行处理窗口 inset
        val contentRoot = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        contentRoot.fitsSystemWindows = false
        ViewCompat.setOnApplyWindowInsetsListener(contentRoot, InsetsListener(8))
        ViewCompat.requestApplyInsets(contentRoot)

        // Replaces the value set above: the light status bar appearance stays only for GREEN, and
        // every other theme turns it off.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = campaign == CampaignTheme.GREEN
        view.back.setOnClickListener(InviteCodeClickListener(this, 0))

        if (campaign != CampaignTheme.INVITE) return

        view.copyInvite.setOnClickListener(InviteCodeClickListener(this, 1))
        view.retry.setOnClickListener(CampaignClickListener(this, view))
        view.inviteRecords.setOnClickListener(CampaignClickListener(view, this))

        if (!inviteLoaded) { // 邀请信息只拉取一次
            inviteLoaded = true
            lifecycleScope.launch { fetchInvite(this@HomeCampaignActivity, view) }
        }
    }

}
