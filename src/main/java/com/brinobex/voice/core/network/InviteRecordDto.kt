/*
 * One invite record; absent fields default to null, userId to empty and rewardCoin to zero.
 */
package com.brinobex.voice.core.network

data class InviteRecordDto(
    val userId: String = "",
    val showId: String? = null,
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val gender: String? = null,
    val rewardCoin: Long = 0,
    val createdAt: String? = null,
)
