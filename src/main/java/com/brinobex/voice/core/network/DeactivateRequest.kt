/*
 * reason and code are required; note may be left out and defaults to null.
 */
package com.brinobex.voice.core.network

data class DeactivateRequest(
    val reason: String,
    val note: String? = null,
    val code: String,
)
