/*
 * Every field has a default: roomId and name start empty, the rest null.
 */
package com.brinobex.voice.core.network

data class CurrentRoomView(
    val roomId: String = "",
    val showId: String? = null,
    val name: String = "",
    val coverUrl: String? = null,
)
