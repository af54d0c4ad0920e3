package app.dradario

import android.content.Context
import app.inbox.ViewStateCollector
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore

/**
 * Collects the seat list from the live seat store.
 */
internal class SelsaRaListAwaiter(
    private val context: Context,
    private val roomId: String,
) {
    /**
     * Collecting this flow does not complete normally. The call ends only through cancellation or
     * an exception.
     */
    suspend fun run(): Nothing =
        SelsaRaStore.create(roomId).selsaRaState.seatList
            .collect(ViewStateCollector(context, roomId))
}
