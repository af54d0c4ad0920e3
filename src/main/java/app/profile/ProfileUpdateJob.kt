/*
 * Sends a profile update through userApi and, on success, stores the returned profile in
 * LoginManager before passing it to the caller's callback. Failures are shown as toasts,
 * cancellation is rethrown, and the finally block resets this fragment's entry in
 * ProfilePageHelper.savingFlags.
 */
package app.profile

import app.callbacks.LoginManager
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.ProfileDto
import com.brinobex.voice.core.network.ProfileUpdateRequest
import androidx.fragment.app.Fragment
import kotlin.coroutines.cancellation.CancellationException

class ProfileUpdateJob(private val application: VoiceApplication, private val request: ProfileUpdateRequest,
    private val fragment: Fragment, private val callback: (ProfileDto) -> Unit) {

    suspend fun execute() {
        // 页面已移除则不再写界面；无论结果如何，结束时清除该页面的保存中标记。
        try {
            val envelope = application.container.userApi.updateProfile(request)
            // This check comes after the network await, so a detached fragment gets no toast or
            // callback, yet the finally block still clears its flag.
            if (!fragment.isAdded) {
                return
            }
            val dto = envelope.data as ProfileDto?
            if (envelope.code == 0 && dto != null) {
                // A null bio is stored as an empty string.
                LoginManager.updateSelfProfile(dto.nickname, dto.avatarUrl, dto.bio ?: "", dto.gender)
                callback(dto)
            } else {
                val msg = envelope.msg
                AppToast.show(if (msg.isBlank()) "\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5" else msg)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other thrown Exception ends here with a generic toast instead of propagating.
            AppToast.show("\u8fde\u4e0d\u4e0a\u670d\u52a1\u5668\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
        } finally {
            ProfilePageHelper.savingFlags[fragment] = false
        }
    }
}
