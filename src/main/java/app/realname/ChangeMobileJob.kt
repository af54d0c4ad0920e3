/*
 * Submits a mobile number and SMS code, either to verify the current number or to bind a new one,
 * chosen by isOldMobile. It runs as a suspend lambda whose invoke resolves the AppContainer from
 * the fragment's VoiceApplication and passes it to run. A successful verification opens the next
 * tab page, and a successful change ends the session with logoutAndRestart. Any nonzero code shows
 * the server message, or a fixed fallback when that message is blank.
 */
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
) : suspend () -> Unit {
    /** As Java builds it (PhoneVerifyClickListener): the continuation slot (unused) first. */
    constructor(continuation: kotlin.coroutines.Continuation<*>?, fragment: DesignPageFragment, mobile: String, code: String, isOldMobile: Boolean) : this(isOldMobile, mobile, code, fragment)

    /** PageHelper.launchInLifecycle's block: runs on the app's container. */
    override suspend fun invoke() = run((fragment.requireActivity().application as com.brinobex.voice.VoiceApplication).container)

    /**
     * Success is judged only by code == 0; the envelope's data is never read on either branch.
     */
    suspend fun run(container: AppContainer) {
        if (isOldMobile) {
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
                PageHelper.showToast("手机号已更换，请重新登录")
                // Because the number was changed, the current login is dropped and the app
                // restarted, after the toast is posted.
                PageHelper.requireMainActivity(fragment).logoutAndRestart(false)
            } else {
                PageHelper.showToast(envelope.msg.ifBlank { "换绑失败" })
            }
        }
    }
}
