package actions

import android.app.Activity
import android.view.View
import app.lantaren.action.RelationPopup

/**
 * Guide buttons. Kind 1: the relative detail's guide opens the relation guide sheet, as the
 * relatives page's own guide button does.
 */
class GuideClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> if (!activity.isFinishing && !activity.isDestroyed) RelationPopup(activity).showHeartbeatSheet(false)
        }
    }
}
