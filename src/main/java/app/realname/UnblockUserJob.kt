/*
 * Calls settingApi.unblock with the blocked user's id. On code 0 it removes that user's row view
 * from its parent layout; otherwise it shows the server message or a default text.
 */
package app.realname

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.brinobex.voice.core.network.BlockedUserDto
import ui.home.DesignPageFragment
import app.session2.AppContainer

internal class UnblockUserJob(
    private val user: BlockedUserDto,
    private val row: LinearLayout,
    private val rowView: View,
    private val fragment: DesignPageFragment,
    private val toggle: CompoundButton,
) {
    suspend fun run(app: AppContainer) {
        val r = app.settingApi.unblock(user.userId)
        if (r.code == 0) {
            row.removeView(rowView)
            PageHelper.showToast("已解除拉黑")
        } else {
            PageHelper.showToast(if (r.msg.isBlank()) "操作失败" else r.msg)
            // After a failed unblock the toggle is set checked again, so the row stays in its
            // blocked state.
            toggle.isChecked = true
        }
    }
}
