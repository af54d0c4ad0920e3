package app.profile

import com.brinobex.voice.VoiceApplication
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * The Mine page's dress list load, as a block to launch: the user's backpack items of [category]
 * become the list's cards. A reply is applied only while [generation] is still the controller's
 * latest; a failed request shows the list's error state.
 */
class LoadDressTask(
    private val controller: ItemListController,
    private val generation: Int,
    private val category: DressCategory,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val app = controller.fragment.requireActivity().application as VoiceApplication
        val envelope = try {
            app.container.financeApi.backpack()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        if (generation != controller.generation) return
        val items = envelope?.takeIf { it.code == 0 }?.data
        if (items == null) {
            controller.view.render(emptyList(), false, true, false)
            return
        }
        controller.items = items.filter { it.giftType == category.giftType }.map { MineDressCard(it) }
        ItemListController.renderPage(controller)
    }
}
