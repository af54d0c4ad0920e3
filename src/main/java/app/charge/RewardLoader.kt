/*
 * Loads a user's sign-in reward list from signinApi.rewards and unwraps the response with
 * requireData, passing a failure message.
 */
package app.charge

import com.brinobex.voice.core.network.SigninRewardView
import com.brinobex.voice.VoiceApplication

// 奖励列表
internal suspend fun rewardLoader(
    app: VoiceApplication,
    userId: String
): List<SigninRewardView> {
    val pp = app.getContainer().signinApi.rewards(userId)
    return pp.requireData("签到奖励加载失败")
}
