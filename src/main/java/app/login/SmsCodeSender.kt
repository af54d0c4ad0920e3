/*
 * Requests an SMS code for a phone and updates the login form from the result. After the request,
 * the response decides whether the phone's cooldown starts. The form changes and toasts happen
 * only if the same form revision, the same normalized phone and the accepted agreement are still
 * in place. The finally block clears the shared busy flag and redraws the send button, so the
 * button is always released.
 */
package app.login

import kotlinx.coroutines.CoroutineScope
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.SmsSendRequest
import kotlinx.coroutines.Job
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment
import java.util.LinkedHashMap
import java.util.LinkedHashSet

class SmsCodeSender(
    private val fragment: DesignPageFragment,
    private val phone: String,
    private val revision: Int,
    private val loginState: LoginStepView,
    private val codeInput: EditText,
    private val agreementBox: CheckBox,
    private val pendingPhones: LinkedHashSet<String>,
    private val codeField: EditText,
    private val busyFlag: Ref.BooleanRef,
    private val cooldowns: LinkedHashMap<String, Long>,
    private val loadingState: Ref.ObjectRef<Job?>,
    private val sendButton: TextView
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            val app = fragment.requireActivity().application as VoiceApplication
            val envelope = app.container.authApi.sendSmsCode(SmsSendRequest(phone))
            // The form still shows the same phone number and the agreement is accepted
            val stillCurrent = revision == loginState.revision &&
                normalizePhone(codeInput.text.toString()) == phone &&
                agreementBox.isChecked
            if (envelope.code == 0) {
                // The phone is recorded as pending before the countdown starts, so the countdown
                // and later button redraws see it.
                pendingPhones.add(phone)
                startSmsCountdown(cooldowns, loadingState, fragment, codeInput, sendButton, busyFlag, loginState, pendingPhones, phone)
                if (stillCurrent) {
                    loginState.showCodeStep(phone)
                    // A code returned in the response is prefilled; a null code or null data
                    // clears the field, and the cursor moves to its end.
                    val code = envelope.data?.code
                    codeField.setText(code ?: "")
                    codeField.setSelection(codeField.length())
                }
            } else {
                // Error 10018 still starts the cooldown
                if (envelope.code == 10018) {
                    startSmsCountdown(cooldowns, loadingState, fragment, codeInput, sendButton, busyFlag, loginState, pendingPhones, phone)
                }
                // Any other nonzero code starts no cooldown and can only show a message.
                if (stillCurrent) {
                    var msg = envelope.msg
                    if (msg.isBlank()) {
                        msg = fragment.getString(R.string.ui_login_failed)
                    }
                    showToastMessage(msg)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Unlike the response path, this checks only the revision, so the offline toast
            // appears even if the phone text or agreement changed.
            if (revision == loginState.revision) {
                showToast(R.string.ui_login_offline)
            }
        } finally {
            // The flag is cleared before the redraw so that updateSendButton sees the request as
            // finished.
            busyFlag.element = false
            // The redraw is skipped unless the fragment's current view is still this login form.
            if (fragment.view == loginState) {
                updateSendButton(codeInput, fragment, sendButton, busyFlag, loginState, pendingPhones, cooldowns)
            }
        }
    }
}
