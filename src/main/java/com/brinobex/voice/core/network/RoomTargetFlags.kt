/*
 * Holds a room member's user id with seven boolean flags; every field has a default, so
 * no-argument construction works.
 */
package com.brinobex.voice.core.network

data class RoomTargetFlags(
    val userId: String = "",
    val owner: Boolean = false,
    val host: Boolean = false,
    val canManage: Boolean = false,
    val muted: Boolean = false,
    val blacklisted: Boolean = false,
    val manager: Boolean = false,
    val canAssignManager: Boolean = false,
)
