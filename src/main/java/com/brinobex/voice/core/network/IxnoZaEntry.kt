/*
 * Holds one ranked room row with optional guild details; every field has a default, so missing
 * values become zero, empty or null.
 */
package com.brinobex.voice.core.network

data class IxnoZaEntry(
    val rank: Int = 0,
    val roomId: String = "",
    val showId: String? = null,
    val name: String = "",
    val coverUrl: String? = null,
    val guildName: String? = null,
    val amountMinor: Long = 0L,
    val guildAvatarUrl: String? = null,
)
