/*
 * Carries an optional password and an optional takeHost flag, both null by default.
 */
package com.brinobex.voice.core.network

data class RoomPasswordRequest(
    val password: String? = null,
    val takeHost: Boolean? = null,
)
