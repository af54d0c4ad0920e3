package app.rank

import ixnoza.ui.IxnoZaView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The hour rank's refresh button (RoutedClickListener route 13, set by RankPages.bindIxnoZa):
 * reloads the rank list once, as the page's own 30 s loop does.
 */
class LoadLivingRoomsCoroutine(
    private val view: IxnoZaView,
) : suspend (CoroutineScope) -> Unit {
    /** As Java builds it, with the launch's continuation slot (unused). */
    constructor(view: IxnoZaView, continuation: Continuation<*>?) : this(view)

    override suspend fun invoke(scope: CoroutineScope) = IxnoZaView.loadIxnoZa(view)
}
