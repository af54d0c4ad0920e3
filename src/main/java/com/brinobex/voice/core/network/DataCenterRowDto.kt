/*
 * Only userId is needed in practice; role falls back to "member" and giftValue to zero.
 */
package com.brinobex.voice.core.network

data class DataCenterRowDto(
    val userId: String = "",
    val showId: String? = null,
    val nickname: String = "",
    val avatarUrl: String? = null,
    val role: String = "member",
    val giftValue: Long = 0L,
)
