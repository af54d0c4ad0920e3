/*
 * Bundles mobile, code and password strings, all required because none has a default.
 */
package com.brinobex.voice.core.network

data class ChangePasswordRequest(
    val mobile: String,
    val code: String,
    val password: String,
)
