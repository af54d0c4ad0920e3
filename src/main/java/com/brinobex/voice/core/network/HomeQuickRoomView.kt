/*
 * Wraps a single room identifier in an immutable value with generated equality and copying.
 */
package com.brinobex.voice.core.network

data class HomeQuickRoomView(
    val roomId: String,
)
