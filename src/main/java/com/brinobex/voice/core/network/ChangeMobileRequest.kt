/*
 * Pairs a mobile value with a code; neither has a default, so both are required.
 */
package com.brinobex.voice.core.network

data class ChangeMobileRequest(
    val mobile: String,
    val code: String,
)
