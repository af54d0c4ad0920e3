package app.lantaren.ui2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The launch block of the hourly room ranking's reload (ActionClickListener kind 0). */
class PairRefreshJob(
    private val panel: IxnoZaPanel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = panel.loadRanking()
}
