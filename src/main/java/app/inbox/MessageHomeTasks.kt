package app.inbox

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks.Connected
import app.callbacks.TuiLoginManager
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import kotlinx.coroutines.CoroutineScope
import ui.home.DesignPageFragment
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

/**
 * The message home's conversation load, as a block to launch: the IM login is made sure of, then
 * the conversation list starts over from a fresh presenter. Work for a user who signed out
 * meanwhile is dropped; the refresh spinner stops either way.
 */
class ConversationLoadTask(
    private val app: VoiceApplication,
    private val fragment: DesignPageFragment,
    private val root: View,
    private val owner: LifecycleOwner,
    private val userId: String,
    private val adapter: ConversationListAdapter,
    private val swipeRefresh: SwipeRefreshLayout,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val state = TuiLoginManager.login(app)
            if (!fragment.isAdded || app.container.sessionStore.session?.userId != userId) return
            if (state is Connected) {
                PageBinder.resetConversations(adapter)
            } else {
                AppToast.show("消息服务连接失败，请下拉重试")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (fragment.isAdded) AppToast.show("消息服务连接失败，请下拉重试")
        } finally {
            swipeRefresh.isRefreshing = false
        }
    }
}

/**
 * Shows the message home's new-user row only while the signed-in user (still [userId]) may see
 * the new-user recommendations.
 */
class NewbieRowTask(
    private val app: VoiceApplication,
    private val newbieRow: View?,
    private val userId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val allowed = try {
            val envelope = app.container.roomApi.newUserRecommendationAccess()
            envelope.code == 0 && envelope.data == true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
        if (app.container.sessionStore.session?.userId != userId) return
        newbieRow?.visibility = if (allowed) View.VISIBLE else View.GONE
    }
}

/** The message home shown again: the unread counts are fetched anew for a signed-in user. */
class HomeRefreshTask(
    private val fragment: DesignPageFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val app = fragment.activity?.application ?: return
        if (LoginStateManager.isLoggedInAndFresh(app)) LoginStateManager.refreshUnread(app)
    }
}
