/*
 * Holds one immutable snapshot of price, generation, timer, wealth, flag, room, sender and skin
 * fields, with data-class value equality and copy.
 */
package com.brinobex.voice.core.network

data class FlyCurrentDto @JvmOverloads constructor(
    val basePrice: Long = 0,
    val nextPrice: Long = 0,
    val generation: Int = 0,
    val text: String? = null,
    val protectRemainMs: Long = 0,
    val displayRemainMs: Long = 0,
    val wealthLevel: Int = 0,
    val minWealthLevel: Int = 0,
    val minWealth: Long = 0,
    val qualified: Boolean = false,
    val muted: Boolean = false,
    val roomId: String? = null,
    val nickname: String? = null,
    val senderId: String? = null,
    val senderAvatar: String? = null,
    val paidPrice: Long = 0L,
    val durationSeconds: Int = 0,
    val skin: String = "PINK",
    val sourceRoomId: String? = null,
    val skinUrl: String? = null
)
