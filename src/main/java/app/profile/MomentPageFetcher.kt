/*
 * Loads one page of moments for the session owner, 20 at a time. In append mode it continues from
 * the cursor stored at index, and otherwise it starts from the first page.
 */
package app.profile

import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.MomentPage

class MomentPageFetcher(
    private val index: Int,
    private val page: AppSession,
    private val appendMode: Boolean
) {
    suspend fun fetch(): Envelope<MomentPage>? {
        val client = page.appContainer
        val userId = page.ownerId
        val cursor = if (appendMode) page.pageCursors[index] else null
        // There is no runCatching here, so request failures propagate to the caller.
        return client.momentApi.list(userId = userId, cursor = cursor, limit = 20)
    }
}
