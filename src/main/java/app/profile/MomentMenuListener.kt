package app.profile

import android.view.View
import app.moment.ActionBinding
import app.ranges.VoiceUtils
import app.ui.DialogHelper
import com.brinobex.voice.R
import com.brinobex.voice.core.network.MomentDto

/**
 * A moment card's clicks on the mine page, by [kind]: 0 the owner's "manage" entry, a menu that
 * makes the moment self-only or public again or deletes it (through the tab's pin request, whose
 * visibility null means delete); 1 an image and 2 the card open the moment's page.
 */
class MomentMenuListener(
    private val controller: MineTabController,
    private val moment: MomentDto,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            val anchor = v ?: return
            val visibility = ActionBinding(if (moment.selfOnly) "设为公开" else "设为仅自己可见", R.color.voice_text_primary) {
                controller.pinMoment(moment, !moment.selfOnly)
            }
            val delete = ActionBinding("删除", R.color.voice_danger) { controller.pinMoment(moment, null) }
            VoiceUtils.showAnchorMenu(anchor, listOf(visibility, delete), true, true)
        } else {
            DialogHelper.navigateToDesignTarget(26, controller.fragment, moment.momentId)
        }
    }
}
