package actions

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import android.app.AlertDialog
import app.profile.ProfilePageHelper
import app.session2.AppContainer
import com.brinobex.voice.core.network.RelativeDto
import ui.home.DesignPageFragment

/**
 * The relative detail's "dissolve" button: asks how to end the relation, by a free request the
 * other user must accept, or at once for 2000 coins, and sends the chosen one.
 */
class DissolveClickListener(
    private val fragment: DesignPageFragment,
    private val onChanged: () -> Unit,
    private val dialog: Dialog,
    private val button: TextView,
    private val activity: Activity,
    private val relative: RelativeDto,
    private val nickname: String,
    private val relationName: String,
    private val currentUserId: String?,
    private val requestIds: LinkedHashMap<Boolean, String>,
    private val container: AppContainer,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.isFinishing || activity.isDestroyed) return
        AlertDialog.Builder(activity)
            .setTitle("解除与 $nickname 的$relationName")
            .setItems(arrayOf("免费申请解除（需对方确认）", "支付 2000 金币立即解除")) { _, which ->
                ProfilePageHelper.dissolveRelation(
                    relative, button, currentUserId, container, requestIds, fragment, dialog, onChanged, which == 1,
                )
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
