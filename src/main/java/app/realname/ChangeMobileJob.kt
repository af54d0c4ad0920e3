package app.realname

import com.brinobex.voice.core.network.ChangeMobileRequest
import com.brinobex.voice.core.network.MobileCodeRequest
import app.session2.AppContainer
import ui.home.DesignPageFragment

/** 换绑/验证提交。 */
class ChangeMobileJob(
    private val isOldMobile: Boolean,
    private val mobile: String,
    private val code: String,
    private val fragment: DesignPageFragment,
) {
    /**
     * Request exceptions propagate to the caller.
     */
    suspend fun run(container: AppContainer) {
        if (isOldMobile) {
            // The old number is verified before moving on. Nothing is changed yet.
            val request = MobileCodeRequest(mobile, code)
            val envelope = container.settingApi.verifyOldMobile(request)
            if (envelope.code == 0) {
                PageHelper.requireMainActivity(fragment).showTabPage(136, true, false)
            } else {
                PageHelper.showToast(envelope.msg.ifBlank { "验证失败" })
            }
        } else {
            val request = ChangeMobileRequest(mobile, code)
            val envelope = container.settingApi.changeMobile(request)
            if (envelope.code == 0) {
                // Shown before logging out, because the current session is no longer valid after
                // the change.
                PageHelper.showToast("手机号已更换，请重新登录")
                PageHelper.requireMainActivity(fragment).logoutAndRestart(false)
            } else {
                PageHelper.showToast(envelope.msg.ifBlank { "换绑失败" })
            }
        }
    }
}
