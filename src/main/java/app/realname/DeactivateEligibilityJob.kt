/*
 * Checks whether the account may be deactivated and opens the deactivation page if so; otherwise
 * hides the given switch row and toasts why.
 */
package app.realname

import android.view.View
import app.session2.AppContainer
import ui.home.DesignPageFragment

/**
 * 注销资格校验 + 跳转。
 */
class DeactivateEligibilityJob(
    private val fragment: DesignPageFragment,
    private val switchRow: View,
) {
    suspend fun run(container: AppContainer) {
        val envelope = container.settingApi.deactivateEligibility()
        // Both code 0 and data.allowed exactly true are needed, so null data or a null flag counts
        // as refused.
        val allowed = envelope.code == 0 && envelope.data?.allowed == true
        if (allowed) {
            PageHelper.requireMainActivity(fragment).showTabPage(138, true, false)
        } else {
            switchRow.visibility = View.GONE
            // The server's reason wins over envelope.msg; the fixed text is used only when reason
            // is null and msg is blank.
            val msg = envelope.data?.reason
                ?: envelope.msg.ifBlank { "暂时无法确认注销资格，请稍后重试" }
            PageHelper.showToast(msg)
        }
    }
}
