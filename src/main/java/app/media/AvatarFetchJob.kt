package app.media

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 在 IO 线程取得结果列表，并以首项回调。 */
class AvatarFetchJob(
    private val callback: (String) -> Unit,
    private val fragment: FragmentActivity,
    private val paths: ArrayList<String>,
) {
    suspend operator fun invoke() {
        val urls = withContext(Dispatchers.IO, FragmentListCoroutine(fragment, paths, null) as suspend CoroutineScope.() -> List<String>)
        // An empty result skips the callback and items after the first are ignored. This runs
        // after leaving IO.
        urls.firstOrNull()?.let { callback(it) }
    }
}
