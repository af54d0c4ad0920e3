package app.profile

import android.view.View
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.CoroutineScope

/**
 * The Mine page's profile load, as a block to launch: [ProfileLoader] binds the signed-in user's
 * profile, levels and the page's controller; the refresh spinner stops when it ends.
 */
class LoadMineProfileTask(
    private val fragment: Fragment,
    private val rootView: View,
    private val app: VoiceApplication,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val swipe = rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        ProfileLoader(fragment, rootView, { swipe?.isRefreshing = false }, app, {}).load(scope)
    }
}
