/*
 * Submits the profile login step. If the root view holds a non-empty invite code, that code is
 * checked and may be bound first. Then the name, gender and avatar key are sent to initProfile. A
 * returned session is saved and passed to TuiLoginManager.login, and a Connected result notifies
 * the main activity. Any exception shows the offline toast. The finally block always re-enables
 * the submit button and clears the submitting state of a LoginStepView root.
 */
package app.login

import android.content.Context
import android.view.View
import android.widget.EditText
import app.callbacks.Connected
import app.callbacks.Failure
import app.callbacks.TuiLoginManager
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.BindInviteRequest
import com.brinobex.voice.core.network.ProfileInitRequest
import kotlinx.coroutines.CoroutineScope
import ui.home.DesignPageFragment

class ProfileSubmitJob(
    private val fragment: DesignPageFragment,
    private val rootView: View,
    private val profileName: String,
    private val profileGender: String,
    private val profileAvatarKey: String,
    private val submitButton: View,
) : suspend (CoroutineScope) -> Unit {
    /** Launched as a block (the profile step's submit button): runs [run]. */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            val app = fragment.requireActivity().application as VoiceApplication
            val inviteCode = rootView.findViewById<EditText>(R.id.login_invite_code)
                ?.text?.toString()?.trim() ?: ""
            // Handling the invite first means a true result from handleInvite skips initProfile
            // completely, while finally still resets the button.
            if (inviteCode.isNotEmpty() && handleInvite(app, inviteCode)) return
            val envelope = app.container.authApi.initProfile(ProfileInitRequest(profileName, profileGender, profileAvatarKey))
            val session = envelope.data
            // Success needs both code 0 and non-null data, and the session is saved before login
            // is attempted.
            if (envelope.code == 0 && session != null) {
                saveSession(app, session)
                when (val state = TuiLoginManager.login(app)) {
                    is Connected -> getMainActivity(fragment).onLoginSuccess()
                    is Failure -> showToastMessage(getLoginErrorMessage(fragment, state))
                    else -> Unit
                }
            } else if (envelope.code == 10052) {
                // Response code 10052 switches to login step 4 instead of showing an error.
                getMainActivity(fragment).showLoginStep(4, true, false)
            } else {
                // A blank server message falls back to the generic login-failed string.
                showToastMessage(envelope.msg.takeIf { it.isNotBlank() } ?: fragment.getString(R.string.ui_login_failed))
            }
        } catch (e: Exception) {
            // Every exception, whether from the cast, a view lookup or a network call, ends up as
            // the same offline toast.
            showToast(R.string.ui_login_offline)
        } finally {
            submitButton.isEnabled = true
            (rootView as? LoginStepView)?.setProfileSubmitting(false)
        }
    }

    // Returns true when the profile submission should stop after the invite step.
    private suspend fun handleInvite(app: VoiceApplication, code: String): Boolean {
        val inviteMe = app.container.inviteApi.me()
        val inviteData = inviteMe.data
        // If the invite status lookup fails, this returns true so the profile is not submitted.
        if (inviteMe.code != 0 || inviteData == null) {
            showToastMessage(inviteMe.msg.takeIf { it.isNotBlank() } ?: "邀请码状态获取失败，请重试")
            return true
        }
        // When the code is neither bound nor verified, it is stored as a draft keyed by the
        // current user id. The draft is skipped when there is no session, and submission
        // continues.
        if (!inviteData.bound && !inviteData.verifiedForBinding) {
            app.container.sessionStore.currentSession()?.userId?.let { uid ->
                app.getSharedPreferences("invite_code_drafts", Context.MODE_PRIVATE)
                    .edit().putString(uid, code).apply()
            }
            showToastMessage("邀请码已暂存，请在实名认证后到「钱包 → 邀请用户」确认绑定")
            return false
        }
        // When a code is already bound, there is nothing to bind, so the profile submission goes
        // ahead.
        if (inviteData.bound) return false
        val bind = app.container.inviteApi.bind(BindInviteRequest(code))
        // A bind failure stops submission, while a successful bind lets the profile request
        // proceed.
        if (bind.code != 0) {
            showToastMessage(bind.msg.takeIf { it.isNotBlank() } ?: "邀请码绑定失败，请检查后重试")
            return true
        }
        return false
    }
}
