/*
 * Describes a red packet request; tierId has no default, so it must be passed, even as null.
 */
package com.brinobex.voice.core.network

data class SendRedPacketRequest(
    val roomId: String,
    val tierId: String?,
    val totalCount: Int,
    val greeting: String? = null,
    val totalCoinMinor: Long? = null
)
