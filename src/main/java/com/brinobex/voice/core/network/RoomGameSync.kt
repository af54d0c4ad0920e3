/*
 * Bundles an expected version and an action string, with an optional reservation id that defaults
 * to null when omitted.
 */
package com.brinobex.voice.core.network

data class RoomGameSync(
    val expectedVersion: Long,
    val action: String,
    val reservationId: String? = null,
)
