package com.brinobex.voice.core.network

import com.squareup.moshi.Json

/** 统一响应包: { code, msg, data, traceId } */
data class Envelope<T>(
    val code: Int,
    val msg: String,
    val data: T? = null,
    @Json(name = "traceId") val traceId: String? = null,
)
