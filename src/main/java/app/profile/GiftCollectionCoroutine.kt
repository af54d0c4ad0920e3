/*
 * Loads the next page of one card's gift collection and appends it to the shared per-card state.
 * The generation passed in is compared with state.generation, so a superseded request changes no
 * items and leaves busy alone. Only the current request records errors, clears busy and refreshes
 * the tab UI.
 */
package app.profile

import com.brinobex.voice.VoiceApplication
import java.util.concurrent.CancellationException

suspend fun GiftWallFragment.collectGiftPage(cardKey: String, state: CollectionState, requestGeneration: Int) {
    try {
        val container = (requireActivity().application as VoiceApplication).container
        val userId = requireArguments().getString("user_id") ?: ""
        val body = container.userApi.giftCollection(userId, cardKey, state.page, 24)
        // A nonzero code or missing data throws, and the generic catch turns that into
        // state.error.
        val data = body.data?.takeIf { body.code == 0 } ?: throw IllegalStateException("collection unavailable")
        if (requestGeneration != state.generation || rootView == null) return
        // Only lit gifts with a positive count are kept, so a page can add fewer items than it
        // returned.
        state.items.addAll(data.items.filter { it.lit && it.count > 0 })
        state.page += 1
        // An empty page sets total to the number already collected; for example, 30 gathered items
        // gives a total of 30.
        state.total = if (data.items.isEmpty()) state.items.size.toLong() else data.total
        tabViews[cardKey]?.cards?.let { cards ->
            cards.gifts = state.items.toList()
            cards.notifyDataSetChanged()
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it is not recorded as an error.
        throw e
    } catch (_: Exception) {
        if (requestGeneration == state.generation) state.error = true
    } finally {
        if (requestGeneration == state.generation) {
            state.busy = false
            updateTabUi(cardKey)
        }
    }
}
