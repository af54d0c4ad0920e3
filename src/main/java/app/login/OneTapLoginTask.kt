/*
 * Logs in with one tap for a phone number. It sends the number and agreement state to the auth
 * API, stores the returned session and refreshes youth mode, then connects through TuiLoginManager
 * and routes by profile state. Failures become toasts, and the views are re-enabled on every exit,
 * including the early returns.
 */
package app.login

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.OneTapLoginRequest
import app.callbacks.Connected
import app.callbacks.Failure
import app.callbacks.TuiLoginManager
import app.youth.YouthModeHelper
import ui.home.DesignPageFragment
import kotlinx.coroutines.CancellationException

class OneTapLoginTask(
    private val fragment: DesignPageFragment,
    private val phone: String,
    private val agreementBox: CheckBox?,
    private val view: View,
    private val statusText: TextView
) {
    suspend fun run() {
        try {
            val app = fragment.requireActivity().application as VoiceApplication
            val envelope = app.container.authApi.loginOneTap(
                OneTapLoginRequest(phone, agreementBox != null && agreementBox.isChecked)
            )
            val session = envelope.data
            // Both conditions are needed: code 0 with null data falls through to the message toast
            // below.
            if (envelope.code == 0 && session != null) {
                saveSession(app, session)
                // The new account's youth mode is read at once: until it is, the account counts as on and its writes are refused.
                YouthModeHelper.refreshYouthMode(fragment.requireActivity(), false)
                // A true result ends the login here, so no TuiLoginManager connection is made; the
                // finally block still runs.
                if (showAccountRecoverDialog(fragment, app, session)) {
                    return
                }
                val result = TuiLoginManager.login(app)
                if (result is Connected) {
                    // A completed profile enters home; otherwise showPage(3, false, false) is
                    // shown.
                    if (session.profileCompleted) {
                        getMainActivity(fragment).enterHome()
                    } else {
                        getMainActivity(fragment).showPage(3, false, false)
                    }
                } else if (result is Failure) {
                    showToastMessage(getLoginErrorMessage(fragment, result))
                }
                return
            }
            var msg = envelope.msg
            // A blank server message is replaced by the generic failure string, so the toast is
            // never empty.
            if (msg.isBlank()) {
                msg = fragment.getString(R.string.ui_login_failed)
            }
            showToastMessage(msg)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine is not reported as an offline
            // error.
            throw e
        } catch (e: Exception) {
            showToast(R.string.ui_login_offline)
        } finally {
            enableViews(view, statusText)
        }
    }
}
