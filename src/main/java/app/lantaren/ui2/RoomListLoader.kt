package app.lantaren.ui2

import kotlin.coroutines.Continuation

import com.brinobex.voice.core.network.RoomView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Loads the room list for [exit] and shows it, or shows a retryable error, but only while
 * [exit] still allows it and its version is still [version].
 */
internal class RoomListLoader(
    private val exit: RoomExitController,
    private val version: Int,
) : suspend (CoroutineScope) -> Unit {

    /** The form RoomExitController launches (its trailing completion is unused). */
    constructor(exit: RoomExitController, version: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(exit, version)

    override suspend fun invoke(scope: CoroutineScope) = scope.load()

    @Suppress("UNCHECKED_CAST")
    suspend fun CoroutineScope.load() {
        try {
            val result = (exit.fetchRooms() as List<*>).filterNotNull() as List<RoomView>
            // The fetch can outlast the scope, so stop here on cancellation before touching the
            // sidebar.
            ensureActive()
            // A newer load or a closed exit bumps the state, so a stale result must not replace
            // newer content.
            if (exit.isExitAllowed && version == exit.exitVersion) {
                // Duplicate room ids collapse into one entry.
                exit.pendingItems = result.map(RoomView::roomId).toSet()
                exit.sidebarView.showRooms(result)
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation stops the coroutine instead of showing as a load error.
            throw e
        } catch (e: Exception) {
            // The same check keeps a stale failure from covering a newer list.
            if (exit.isExitAllowed && version == exit.exitVersion) {
                exit.sidebarView.showMessage("精选加载失败\n点击重试", true)
            }
        }
    }
}
