/*
 * One gift-wall row; every field has a default, so absent values become null text, zero count and
 * zero coinMinor.
 */
package com.brinobex.voice.core.network

data class GiftWallRowDto(
    val giftId: String? = null,
    val giftName: String? = null,
    val iconUrl: String? = null,
    val senderId: String? = null,
    val senderNickname: String? = null,
    val senderAvatar: String? = null,
    val roomId: String? = null,
    val count: Int = 0,
    val coinMinor: Long = 0,
    val createdAt: String? = null
)
