/*
 * Carries only an expected version; it has no default, so every caller must supply one.
 */
package com.brinobex.voice.core.network

data class RoomGameVersion(val expectedVersion: Long)
