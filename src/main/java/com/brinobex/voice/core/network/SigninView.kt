/*
 * Result of one sign-in: the sign date, day number and week start, plus the reward's coin and gift
 * fields.
 */
package com.brinobex.voice.core.network

data class SigninView(
    val signDate: String? = null,
    val dayNo: Int = 0,
    val weekStart: String? = null,
    val rewardType: String? = null,
    val rewardCoin: Long = 0L,
    val giftId: String? = null,
    val giftName: String? = null,
    val giftIconUrl: String? = null,
    val giftCount: Int = 0,
)
