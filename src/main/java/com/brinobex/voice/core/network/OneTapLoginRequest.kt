/*
 * Login payload pairing an operator token with an agreement-accepted flag; neither has defaults.
 */
package com.brinobex.voice.core.network

data class OneTapLoginRequest(
    val operatorToken: String,
    val agreementAccepted: Boolean,
)
