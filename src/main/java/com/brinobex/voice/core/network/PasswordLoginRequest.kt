/*
 * Immutable value carrying mobile, password and an agreement flag; all three must be supplied.
 */
package com.brinobex.voice.core.network

data class PasswordLoginRequest(
    val mobile: String,
    val password: String,
    val agreementAccepted: Boolean,
)
