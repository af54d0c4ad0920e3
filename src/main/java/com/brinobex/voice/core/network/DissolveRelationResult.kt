/*
 * Holds one Long, coinMinor, which is zero when built without an argument.
 */
package com.brinobex.voice.core.network

data class DissolveRelationResult(
    val coinMinor: Long = 0L,
)
