/*
 * Routes a guild-related click by a fixed type code. Codes 0 and 1 open guild pages, code 2 asks
 * for leave confirmation, and any other code submits the leave request through GuildLeaveSuspend.
 */
package app.guild

import android.view.View
import androidx.fragment.app.Fragment
import app.common.MultiCaseLambda
import app.ui.DialogHelper
import com.brinobex.voice.core.common.DesignPages
import com.brinobex.voice.ui.main.MainActivity
import ui.home.DesignPageFragment
import ui.home.GiftCoverUtils

/**
 * The type, fragment and guild id are fixed at construction, so one listener instance always
 * performs the same action for the same guild.
 */
class GuildFragmentClickListener(private val type: Int, private val fragment: Fragment, private val guildId: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // requireActivity throws if the fragment is detached. On a page's own screen
            // (DesignPageActivity) the guild's halls open over the page there, as
            // DialogHelper.showGuildPage opens 104.
            0 -> (fragment.requireActivity() as? MainActivity)?.showGuildPage(158, guildId)
                ?: DialogHelper.replaceFragment(fragment, GiftCoverUtils.newGiftDetailFragment(
                    DesignPages.bySerial(158).imageId, false, guildId, null, null, null, 0), "design_158_$guildId", true)
            // The cast throws ClassCastException unless the fragment is a DesignPageFragment.
            1 -> DialogHelper.showGuildPage(fragment as DesignPageFragment, guildId)
            2 -> {
                GuildPageRenderer.showLeaveConfirm(fragment, "提交退会申请？审批通过前仍保留成员身份。", MultiCaseLambda(fragment, v, guildId, 5))
            }
            else -> {
                // v!! throws if the click arrives with a null view. The view is passed on together
                // with GuildLeaveSuspend as the block.
                GuildPageRenderer.disableDuringAction(fragment, v!!, "申请已提交，等待审核", block = GuildLeaveSuspend(fragment, guildId))
            }
        }
    }
}
