package app.profile

import android.view.View
import androidx.fragment.app.Fragment
import com.brinobex.voice.VoiceApplication
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * The Mine page's extras load, as a block to launch: the signed-in user's own profile (which
 * says whether an animated avatar is allowed) goes to [onLoaded], then [render] shows it. A failed
 * request hands on null.
 */
class LoadMineExtrasTask(
    private val fragment: Fragment,
    private val rootView: View,
    private val render: () -> Unit,
    private val app: VoiceApplication,
    private val onLoaded: (Any?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val profile = try {
            app.appContainer.userApi.profileMe().takeIf { it.code == 0 }?.data
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        // The page may be gone by the time the answer comes.
        if (!fragment.isAdded || fragment.view == null) return
        onLoaded(profile)
        render()
    }
}
