/*
 * Fetches the greeting catalog from MessageApi and hands it to a GreetingEditorView. A bad code,
 * null data or any exception instead syncs the draft, sets a tap-to-retry error and rebuilds. The
 * shared loading flag is cleared in finally, so the caller can start another load after any
 * outcome.
 */
package app.talent

import com.brinobex.voice.core.network.GreetingCatalog
import com.brinobex.voice.core.network.MessageApi
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException

internal class GreetingLoader(
    private val api: MessageApi,
    private val view: GreetingEditorView,
    private val loading: Ref.BooleanRef
) {
    suspend fun load() {
        try {
            val response = api.greetings()
            // The nullable cast turns missing data into null, and a wrong type throws into the
            // catch-all below.
            val catalog = response.data as GreetingCatalog?
            if (response.code == 0 && catalog != null) {
                view.applyCatalog(catalog)
            } else {
                view.syncDraft()
                view.errorMessage = "文案加载失败，点击重试"
                view.rebuild()
            }
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            view.syncDraft()
            view.errorMessage = "文案加载失败，点击重试"
            view.rebuild()
        } finally {
            loading.element = false
        }
    }
}
