/*
 * Signs in with a mobile number and password, then sends the app to its next screen. It posts the
 * credentials through the auth API and saves the session. It then refreshes youth mode and may
 * stop at a recovery dialog. Finally it signs in through TuiLoginManager and opens either home or
 * page 3, depending on whether the profile is completed. The class wraps the same call as a
 * coroutine block that ignores its scope.
 */
package app.login

import android.view.View
import android.widget.TextView
import app.callbacks.Connected
import app.callbacks.Failure
import app.callbacks.TuiLoginManager
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import app.youth.YouthModeHelper
import com.brinobex.voice.core.network.PasswordLoginRequest
import ui.home.DesignPageFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun PasswordLoginCoroutine(
    fragment: DesignPageFragment,
    accountRaw: String,
    password: String,
    loginButton: View,
    clearButton: TextView,
) {
    try {
        val app = fragment.requireActivity().application as VoiceApplication
        val response =
            app.container.authApi.loginPassword(
                PasswordLoginRequest(
                    mobile = accountRaw,
                    password = password,
                    agreementAccepted = true,
                ),
            )
        val session = response.data
        // A nonzero code or missing data counts as a rejection. The server message is shown, or
        // the generic failure text when that message is blank.
        if (response.code != 0 || session == null) {
            showToastMessage(response.msg.ifBlank { fragment.getString(R.string.ui_login_failed) })
            clearButton.isEnabled = true
            return
        }

        saveSession(app, session)
        // The new account's youth mode is read at once: until it is, the account counts as on and its writes are refused.
        YouthModeHelper.refreshYouthMode(fragment.requireActivity(), false)
        // A true result means the recovery dialog has taken over, so the flow ends with the
        // session already saved.
        if (showAccountRecoverDialog(fragment, app, session)) return
        when (val tuiLoginResult = TuiLoginManager.login(app)) {
            is Connected -> {
                if (session.profileCompleted) {
                    getMainActivity(fragment).showHome()
                } else {
                    // Accounts with an incomplete profile go to page 3 without reaching home.
                    getMainActivity(fragment).showPage(3, false, false)
                }
            }
            is Failure -> {
                showToastMessage(getLoginErrorMessage(fragment, tuiLoginResult))
                clearButton.isEnabled = true
            }
        }
    } catch (exception: CancellationException) {
        // Cancellation is rethrown so the launching scope still receives it and no offline toast
        // is shown.
        throw exception
    } catch (exception: Exception) {
        // Any other exception, a failed request for example, is reported as being offline.
        showToast(R.string.ui_login_offline)
        clearButton.isEnabled = true
    } finally {
        // The login button is enabled again on every exit, including success and cancellation. The
        // clear button comes back only on the failure paths.
        loginButton.isEnabled = true
    }
}

/** The login as a coroutine block, for callers that launch it. */
class PasswordLoginCoroutine(
    private val fragment: DesignPageFragment,
    private val accountRaw: String,
    private val password: String,
    private val loginButton: View,
    private val clearButton: TextView,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = PasswordLoginCoroutine(fragment, accountRaw, password, loginButton, clearButton)
}
