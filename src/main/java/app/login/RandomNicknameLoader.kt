/*
 * Requests a random nickname from the auth API. On success it shows the nickname in the title view
 * and stores it as AppUtils.fallbackName. The class wraps the extension function as a launchable
 * suspend block.
 */
package app.login

import android.widget.TextView
import android.view.View
import ui.home.DesignPageFragment
import app.ui.util.AppUtils
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.CoroutineScope

internal suspend fun DesignPageFragment.loadRandomNickname(
    titleTv: TextView?,
    desc: View?
) {
    try {
        val app = requireActivity().application as VoiceApplication
        val api = app.container.authApi
        val resp = api.randomNickname()
        val data = resp.data
        val raw = data?.nickname?.trim() ?: ""
        // A nonzero code, or a nickname that is null or blank after trimming, leaves the view and
        // the stored name unchanged.
        if (resp.code == 0 && raw.isNotEmpty()) {
            titleTv?.text = raw
            AppUtils.fallbackName = raw
        }
    } catch (e: Exception) {
        // Failures are ignored; the view is re-enabled below.
    } finally {
        // This runs after success, skip or exception alike, so the view is re-enabled after every
        // attempt.
        desc?.isEnabled = true
    }
}

/** The random nickname load as a coroutine block, for callers that launch it. */
class RandomNicknameLoader(
    private val fragment: DesignPageFragment,
    private val titleTv: TextView?,
    private val desc: View?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = fragment.loadRandomNickname(titleTv, desc)
}
