package app.inbox

import androidx.lifecycle.lifecycleScope
import app.session2.AppContainer
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment

/**
 * Drives the visitors page (design page 88): each refresh loads the signed-in user's visitors into
 * the page's list through [VisitorsRefreshJob]; only the latest request may touch the page.
 */
class VisitorsPage {
    lateinit var fragment: DesignPageFragment
    var page: VisitorListView? = null
    val listView: VisitorListView? get() = page
    /** Counts refreshes; a reply is applied only while its number is still the latest. */
    @JvmField var requestId = 0
    var userId: String? = null
    @JvmField internal var job: Job? = null

    fun requireContainer(): AppContainer =
        (fragment.requireActivity().application as VoiceApplication).appContainer()

    fun refresh() {
        val view = page ?: return
        val uid = requireContainer().sessionStore.session?.userId
        job?.cancel()
        val request = ++requestId
        if (uid.isNullOrBlank()) {
            userId = null
            view.refresh.isRefreshing = false
            view.setState("请先登录")
            return
        }
        userId = uid
        view.refresh.isRefreshing = true
        job = fragment.viewLifecycleOwner.lifecycleScope.launch {
            VisitorsRefreshJob(this@VisitorsPage, uid, request).run()
        }
    }

    companion object {
        fun isCurrentRequest(requestId: Int, owner: VisitorsPage, userId: String): Boolean =
            owner.requestId == requestId && owner.userId == userId
    }
}
