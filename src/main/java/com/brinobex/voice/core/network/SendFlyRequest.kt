/*
 * Request to send a fly; the bid and skin are optional, and the duration defaults to 600 seconds.
 */
package com.brinobex.voice.core.network

data class SendFlyRequest(
    val roomId: String,
    val text: String,
    val expectedPrice: Long,
    val bidPrice: Long? = null,
    val durationSeconds: Int = 600,
    val skin: String? = null,
)
