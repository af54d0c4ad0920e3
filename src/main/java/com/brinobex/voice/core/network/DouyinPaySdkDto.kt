/*
 * All seven fields are strings with defaults; Moshi maps the JSON key "package" to packageValue,
 * because package is a Kotlin keyword.
 */
package com.brinobex.voice.core.network

import com.squareup.moshi.Json

data class DouyinPaySdkDto(
    val appid: String = "",
    val partnerid: String = "",
    val prepayid: String = "",
    @Json(name = "package") val packageValue: String = "Sign=MelreVan",
    val noncestr: String = "",
    val timestamp: String = "",
    val sign: String = "",
)
