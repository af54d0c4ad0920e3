/*
 * Immutable room profile in which every field has a default, so it can be built with no arguments.
 */
package com.brinobex.voice.core.network

/**
 * Only keepOpenOnOwnerLeave defaults to true.
 */
data class RoomProfileView(
    val roomId: String = "",
    val showId: String? = null,
    val name: String = "",
    val coverUrl: String? = null,
    val backgroundUrl: String? = null,
    val freeTakeSeat: Boolean = false,
    val keepOpenOnOwnerLeave: Boolean = true,
    val notice: String? = null,
)
