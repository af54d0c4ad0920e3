/*
 * Per-user level stats: userId and both levels must be passed, while weeklySent defaults to null.
 */
package com.brinobex.voice.core.network

data class RoomRosterStats(
    val userId: String,
    val wealthLevel: Int,
    val charmLevel: Int,
    val weeklySent: Long? = null,
)
