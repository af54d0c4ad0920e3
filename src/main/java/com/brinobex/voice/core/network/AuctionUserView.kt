/*
 * A user as auction views show them; userId is the only non-nullable text field.
 */
package com.brinobex.voice.core.network

data class AuctionUserView(
    val userId: String = "",
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val gender: String? = null,
    val giftValue: Long = 0L,
)
