package app.profile

import androidx.fragment.app.Fragment
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.ProfileUpdateRequest
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/**
 * Saves the signed-in user's profile fields: the saved profile goes to [onResult], or null after
 * a failure (which is toasted). The fragment's save flag is cleared either way.
 */
class SaveProfileTask(
    private val app: VoiceApplication,
    private val request: ProfileUpdateRequest,
    private val fragment: Fragment,
    private val onResult: (Any?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val envelope = app.appContainer().userApi.updateProfile(request)
            val saved = envelope.data
            if (envelope.code == 0 && saved != null) {
                onResult(saved)
            } else {
                AppToast.show(envelope.msg.ifBlank { "保存失败" })
                onResult(null)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppToast.show("保存失败")
            onResult(null)
        } finally {
            ProfilePageHelper.savingFlags.remove(fragment)
        }
    }
}
