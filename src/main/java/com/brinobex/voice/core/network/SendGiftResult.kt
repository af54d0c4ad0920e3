/*
 * Carries the outcome of sending a gift; only coinMinor and transactionId are required, and the
 * other fields default to null, empty or false.
 */
package com.brinobex.voice.core.network

data class SendGiftResult(
    val coinMinor: Long,
    val transactionId: String,
    val blindBoxReward: BlindBoxReward? = null,
    val received: List<GiftDeltaView> = emptyList(),
    val batchId: String? = null,
    val replayed: Boolean = false,
    val giftEvents: List<GiftEventDto> = emptyList(),
    val relationInvitationStatus: String? = null
)
