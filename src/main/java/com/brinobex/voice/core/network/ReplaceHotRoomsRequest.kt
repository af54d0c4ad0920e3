/*
 * Wraps a required, non-null list of room id strings in one object.
 */
package com.brinobex.voice.core.network

data class ReplaceHotRoomsRequest(
    val roomIds: List<String>,
)
