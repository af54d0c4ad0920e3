/*
 * Submits a password change through settingApi as an extension on AppContainer, then reports the
 * outcome with a toast.
 */
package app.realname

import app.session2.AppContainer
import com.brinobex.voice.core.network.ChangePasswordRequest
import ui.home.DesignPageFragment

class ChangePasswordJob(
  val oldPassword: String,
  val newPassword: String,
  val confirmPassword: String,
  val view: DesignPageFragment,
) {
  suspend operator fun AppContainer.invoke() {
    val envelope = settingApi.changePassword(
      ChangePasswordRequest(
        oldPassword,
        newPassword,
        confirmPassword,
      ),
    )
    // Code 0 means success, so the page shows a toast and goes back; any other code keeps the page
    // open.
    if (envelope.code == 0) {
      PageHelper.showToast("密码修改成功，请重新登录")
      PageHelper.navigateBack(view)
    } else {
      PageHelper.showToast(envelope.msg.ifBlank { "密码修改失败" })
    }
  }
}
