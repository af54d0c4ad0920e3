/*
 * Request body that picks a room background by its id.
 */
package com.brinobex.voice.core.network

data class SelectRoomBackgroundRequest(val backgroundId: String)
