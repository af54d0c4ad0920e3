/*
 * Carries one backpack gift entry; every field has a default, so an instance can be built with no
 * arguments.
 */
package com.brinobex.voice.core.network

/**
 * With no values given, category is ALL and giftType is ANIMATED rather than blank.
 */
data class BackpackItem(
    val giftId: String = "",
    val name: String = "",
    val iconUrl: String? = null,
    val animUrl: String? = null,
    val category: String = "ALL",
    val giftType: String = "ANIMATED",
    val count: Int = 0,
    val expireAt: String? = null,
    val priceCoinMinor: Long = 0L,
    val durationDays: Int = 0,
    val equipped: Boolean = false,
    val effectVersion: Long = 0L,
    val effects: GiftEffects? = null,
    val playbackPolicy: GiftPlaybackPolicy? = null,
)
