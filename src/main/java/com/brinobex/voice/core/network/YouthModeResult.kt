/*
 * Pairs a youth mode state with an optional error message.
 */
package com.brinobex.voice.core.network

data class YouthModeResult(
    val state: YouthModeState,
    val error: String? = null,
)
