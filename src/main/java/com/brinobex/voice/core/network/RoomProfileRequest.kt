/*
 * Carries room profile settings; every field is nullable and defaults to null, so a request can be
 * built with any subset of fields set.
 */
package com.brinobex.voice.core.network

data class RoomProfileRequest(
    val name: String? = null,
    val coverUrl: String? = null,
    val backgroundUrl: String? = null,
    val freeTakeSeat: Boolean? = null,
    val keepOpenOnOwnerLeave: Boolean? = null,
    val notice: String? = null,
    val allowChat: Boolean? = null,
)
