/*
 * Asks settingApi whether the account may be deactivated, then either reveals the given container
 * or explains the refusal and leaves the page.
 */
package app.realname

import android.view.View
import app.session2.AppContainer
import ui.home.DesignPageFragment

class CheckDeactivateEligibilityJob(val container: View?, val view: DesignPageFragment) {
  suspend operator fun AppContainer.invoke() {
    val envelope = settingApi.deactivateEligibility()
    if (envelope.code == 0 && envelope.data?.allowed == true) {
      container?.visibility = View.VISIBLE
      return
    }
    // The server's reason wins over msg, and a blank msg falls back to a fixed text.
    PageHelper.showToast(
      envelope.data?.reason ?: envelope.msg.ifBlank { "暂时无法确认注销资格，请稍后重试" },
    )
    PageHelper.navigateBack(view)
  }
}
