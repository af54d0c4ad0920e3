/*
 * Starts the status and reward requests as two async children of the receiver scope, so they run
 * concurrently, and pairs their results. In the coroutineScope supplied by signinRefreshJob, a
 * failure in either request cancels the other and propagates to the caller.
 */
package app.charge

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.SigninRewardView
import com.brinobex.voice.core.network.SigninStatusView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 并行拉取签到状态与奖励列表.
 */
internal suspend fun CoroutineScope.signinDataLoader(
    app: VoiceApplication,
    userId: String
): Pair<SigninStatusView, List<SigninRewardView>> {
    val status = async { statusLoader(app, userId) }
    val rewards = async { rewardLoader(app, userId) }
    return status.await() to rewards.await()
}
