/*
 * Carries one user id, which has no default and must be given.
 */
package com.brinobex.voice.core.network

data class RoomTargetRequest(
    val userId: String,
)
