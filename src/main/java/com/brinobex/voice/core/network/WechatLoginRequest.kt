/*
 * Carries a WeChat login code plus the agreement-acceptance flag.
 */
package com.brinobex.voice.core.network

data class WechatLoginRequest(
    val code: String,
    val agreementAccepted: Boolean,
)
