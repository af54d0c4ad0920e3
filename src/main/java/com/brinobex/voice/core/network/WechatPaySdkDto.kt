package com.brinobex.voice.core.network

import com.squareup.moshi.Json

/**
 * 微信 Android SDK 调起参数。Package 默认 "Sign=WXPay"。
 */
data class WechatPaySdkDto(
    val appid: String = "",
    val partnerid: String = "",
    val prepayid: String = "",
    @Json(name = "package") val packageValue: String = "Sign=WXPay",
    val noncestr: String = "",
    val timestamp: String = "",
    val sign: String = "",
)
