package app.charge

import app.moment.comment.MomentUtils
import com.brinobex.voice.VoiceApplication

// 奖励列表
internal suspend fun rewardLoader(
    app: VoiceApplication,
    userId: String
): List<SignReward> {
    val pp = app.getContainer().signinApi.rewards(userId)
    // The message marks a reward-list failure apart from a status failure.
    return MomentUtils.unwrapNonNullData(pp, "签到奖励加载失败")
}
