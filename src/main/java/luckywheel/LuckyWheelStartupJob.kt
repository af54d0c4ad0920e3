package luckywheel

import app.luckywheel.LuckyWheelDialog
import app.luckywheel.WinnersRefreshJob
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * What the lucky wheel starts when it opens (callbacks2.SwitchLambda kind 11 launches it in the
 * dialog's scope, before the catalog loads): the winners banner's refresh, which runs while the
 * dialog stays active. The continuation slot is the form Java builds it with.
 */
class LuckyWheelStartupJob(
    private val owner: LuckyWheelDialog,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        WinnersRefreshJob(owner).run()
    }
}
