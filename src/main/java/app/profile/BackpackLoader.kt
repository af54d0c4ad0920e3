/*
 * Fetches the backpack, keeps the items for this loader's category and tells the controller to
 * render a page. A result or error is applied only while its token still equals the controller's
 * generation. Cancellation is rethrown so it propagates to the caller.
 */
package app.profile

import app.ui.util.ViewUtils
import com.brinobex.voice.VoiceApplication
import java.util.concurrent.CancellationException

class BackpackLoader(
    private val panel: ItemListController,
    private val token: Int,
    private val category: DressCategory,
) {
    suspend fun load() {
        try {
            val api = (panel.fragment.requireContext().applicationContext as VoiceApplication).container.financeApi
            val response = api.backpack()
            // A newer request has replaced this one; drop its result
            if (token != panel.generation) return
            // A nonzero response code or null data throws here, which lands in the generic catch
            // and shows the error state.
            panel.items = ViewUtils.filterBackpackItems(category, (if (response.code == 0) response.data else null) ?: error("Required value was null."))
            ItemListController.renderPage(panel)
        } catch (error: CancellationException) {
            throw error
        } catch (_: Exception) {
            if (token == panel.generation) panel.view.render(emptyList(), error = true)
        }
    }
}
