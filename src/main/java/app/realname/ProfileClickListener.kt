/*
 * Routes a tap on a profile view by the integer role. Roles 0 and 1 go through DialogHelper
 * navigation. Roles 2 and 3 open a chat or an order dialog, or show tab page 151 when there is no
 * target. Role 4 opens a chat and role 5 opens the gift wall. Any other role starts a room lookup
 * for the target.
 */
package app.realname

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.brinobex.voice.core.common.AppToast
import ui.home.DesignPageFragment
import app.inbox.ChatLauncher
import kotlinx.coroutines.launch
import nav.TabNavigator
import app.order.OrderCreateDialog
import app.profile2.RoomLookupTask
import app.ui.DialogHelper

/** 按 [role] 把点击分发到对应处理，[target] 为目标 id。 */
class ProfileClickListener(
    private val target: String?,
    private val fragment: DesignPageFragment,
    private val role: Int,
) : View.OnClickListener {

    /**
     * Same as the primary constructor, with the first two arguments in swapped order.
     */
    constructor(fragment: DesignPageFragment, target: String?, role: Int) : this(target, fragment, role)

    override fun onClick(v: View) {
        when (role) {
            0 -> {
                // Roles 0 and 1 require a non-null target, since !! throws otherwise. In role 0 a
                // blank id opens the page without a target, and in role 1 it only shows a toast.
                if (target!!.isBlank()) {
                    DialogHelper.navigateToDesignPage(fragment, 129)
                } else {
                    DialogHelper.navigateToDesignTarget(129, fragment, target)
                }
            }
            1 -> {
                if (target!!.isBlank()) {
                    PageHelper.showToast("缺少对方账号")
                } else {
                    DialogHelper.navigateToDesignTarget(98, fragment, target)
                }
            }
            2 -> {
                // Only null falls back to the tab page here, so an empty string still reaches
                // openChatFromFragment.
                if (target == null) {
                    TabNavigator.of(fragment).showTabPage(151, true, false)
                } else {
                    ChatLauncher.openChatFromFragment(fragment, target)
                }
            }
            3 -> {
                if (target == null) {
                    TabNavigator.of(fragment).showTabPage(151, true, false)
                } else {
                    val dialog = OrderCreateDialog()
                    val bundle = Bundle()
                    // The order dialog gets only the talent id. The skill id and avatar are null,
                    // and the name is empty.
                    bundle.putString("initial_skill_id", null)
                    bundle.putString("talent_id", target)
                    bundle.putString("talent_name", "")
                    bundle.putString("talent_avatar", null)
                    dialog.arguments = bundle
                    dialog.show(fragment.parentFragmentManager, "order_create")
                }
            }
            4 -> {
                // A null target is passed on as an empty string, for example null becomes "".
                ChatLauncher.openChatFromFragment(fragment, target.orEmpty())
            }
            5 -> {
                DialogHelper.showGiftWall(fragment, target.orEmpty())
            }
            else -> {
                if (!target.isNullOrBlank()) {
                    // While the view is disabled it takes no further taps, so lookups cannot
                    // overlap. The coroutine runs in the view lifecycle scope and is cancelled
                    // when the fragment's view is destroyed.
                    v.isEnabled = false
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        RoomLookupTask(fragment, target, v).lookup()
                    }
                } else {
                    AppToast.show("请选择要跟随的用户")
                }
            }
        }
    }
}
