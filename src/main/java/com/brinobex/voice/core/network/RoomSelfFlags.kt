/*
 * Holds mute and role flags; the role flags are nullable, so an unset value stays distinct from
 * false.
 */
package com.brinobex.voice.core.network

data class RoomSelfFlags(
    val muted: Boolean = false,
    val owner: Boolean? = null,
    val host: Boolean? = null,
    val manager: Boolean? = null,
)
