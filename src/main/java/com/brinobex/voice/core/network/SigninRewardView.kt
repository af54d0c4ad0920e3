/*
 * Reward for one sign-in day number: reward type, coin amount, gift details and an enabled flag.
 */
package com.brinobex.voice.core.network

data class SigninRewardView(
    val dayNo: Int = 0,
    val rewardType: String? = null,
    val rewardCoin: Long = 0L,
    val giftId: String? = null,
    val giftName: String? = null,
    val giftIconUrl: String? = null,
    val giftCount: Int = 0,
    val enabled: Boolean = false,
)
