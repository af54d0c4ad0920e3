package app.login

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.callbacks.Connected
import app.callbacks.Failure
import app.callbacks.TuiLoginManager
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.SmsLoginRequest
import ui.home.DesignPageFragment

internal suspend fun SmsLoginCoroutine(
    fragment: DesignPageFragment,
    phone: String,
    code: String,
    agreeToggle: CheckBox?,
    loginButton: View,
    resendButton: TextView,
) {
    // The finally block re-enables loginButton on every path, including the early return and an
    // exception.
    try {
        val app = fragment.requireActivity().application as VoiceApplication
        val response =
            app.container.authApi.loginSms(
                SmsLoginRequest(phone = phone, code = code, agree = agreeToggle?.isChecked == true),
            )
        val session = response.data
        // Only code 0 with non-null data counts as success. A blank msg falls back to the generic
        // failure text.
        if (response.code != 0 || session == null) {
            showToastMessage(response.msg.ifBlank { fragment.getString(R.string.ui_login_failed) })
            resendButton.isEnabled = true
            return
        }

        // The session is stored before the recovery dialog and TuiLoginManager.login run.
        app.saveSession(session)
        // When this returns true, navigation is skipped and resendButton is not re-enabled here.
        if (fragment.showAccountRecoverDialog(app, session)) return
        when (val tuiLoginResult = TuiLoginManager.login(app)) {
            is Connected -> {
                if (session.profileCompleted) {
                    fragment.mainActivity.showHome()
                } else {
                    fragment.mainActivity.showPage(3, false, false)
                }
            }
            is Failure -> {
                showToastMessage(fragment.getLoginErrorMessage(tuiLoginResult))
                resendButton.isEnabled = true
            }
        }
    } catch (exception: Exception) {
        showToast(R.string.ui_login_offline)
        resendButton.isEnabled = true
    } finally {
        loginButton.isEnabled = true
    }
}
