/*
 * Sends a growth heartbeat every 30 seconds while the loader is active, and publishes each
 * successful reply as shared state tagged with its user. Errors simply wait for the next round.
 */
package app.talent

import com.brinobex.voice.core.network.TalentHeartbeat
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import java.util.UUID

internal suspend fun TalentCenterLoader.heartbeatLoop(scope: CoroutineScope) {
    while (scope.isActive && active) {
        val userId = session.sessionStore.currentSession()?.userId
        // With nobody signed in, the user and id are forgotten, so the next user starts fresh.
        if (userId == null) {
            lastUserId = null
            pendingText = null
            delay(30_000L)
            continue
        }
        if (userId != lastUserId) {
            lastUserId = userId
            pendingText = null
            mutable.value = null
        }
        // One id serves every beat until signout or a user switch clears pendingText.
        val requestId = pendingText ?: UUID.randomUUID().toString().also { pendingText = it }
        // A user's first beat, sent while no state is stored for them, is a start; later beats are
        // ticks.
        val start = mutable.value?.userId != userId
        try {
            val response = session.talentApi.growthHeartbeat(
                TalentHeartbeat(sessionId = requestId, phase = if (start) "start" else "tick"),
            )
            // Rechecked after the call, so a reply that lands after signout or a user switch is
            // dropped.
            if (session.sessionStore.currentSession()?.userId == userId && active &&
                response.code == 0 && response.data != null
            ) {
                mutable.value = TalentGrowthUpdate(userId, response.data!!)
            }
        } catch (error: CancellationException) {
            // Rethrown so cancellation ends the loop instead of being swallowed below.
            throw error
        } catch (error: Exception) {
            // 心跳失败时忽略，等待下一轮。
        }
        delay(30_000L)
    }
}

/** The loader's growth state as the loop writes it (the Java field is a raw MutableStateFlow). */
@Suppress("UNCHECKED_CAST")
private val TalentCenterLoader.mutable: MutableStateFlow<TalentGrowthUpdate?>
    get() = stateFlow as MutableStateFlow<TalentGrowthUpdate?>

/** [heartbeatLoop] as the block TalentCenterLoader.refresh launches (the continuation is unused). */
class HeartbeatLoop(
    private val loader: TalentCenterLoader,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loader.heartbeatLoop(scope)
}
