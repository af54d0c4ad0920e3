/*
 * Holds items, a hold of 24 hours by default, and guild hats switched off by default.
 */
package com.brinobex.voice.core.network

data class ObvaRiaSnapshot(
    val holdHours: Int = 24,
    val items: List<ObvaRiaItem> = emptyList(),
    val guildHatsEnabled: Boolean = false,
)
