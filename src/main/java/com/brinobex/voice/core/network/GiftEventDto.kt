/*
 * Holds one gift event: ids, sender and target, gift details, timestamps and optional effect and
 * playback settings.
 */
package com.brinobex.voice.core.network

/**
 * Every field has a default, so callers may set only what they know; the last four stay null when
 * unset.
 */
data class GiftEventDto(
    val biz: String = "yd.gift.v1",
    val eventId: String = "",
    val batchId: String = "",
    val roomId: String = "",
    val giftId: String = "",
    val giftType: String = "ANIMATED",
    val effectVersion: Long = 0L,
    val senderId: String = "",
    val senderNick: String = "",
    val targetId: String = "",
    val targetNick: String = "",
    val giftName: String = "",
    val count: Int = 1,
    val iconUrl: String = "",
    val animUrl: String = "",
    val sentAtMs: Long = 0L,
    val expiresAtMs: Long = 0L,
    val effects: GiftEffects? = null,
    val playbackPolicy: GiftPlaybackPolicy? = null,
    val effectsEnabled: Boolean? = null,
    val invitedRelationName: String? = null,
)
