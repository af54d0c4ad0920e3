/*
 * Holds the device-model interceptor that VoiceHttp.okHttp adds first; it reads the Build fields
 * again on each request.
 */
@file:JvmName("VoiceHttpKt")

package com.brinobex.voice.core.network

import android.os.Build
import okhttp3.Interceptor

/** 附加 X-Device-Model 头：「厂商 型号」，只留可打印 ASCII，去首尾空白后最多 96 字符；为空时不加。 */
val deviceModelInterceptor: Interceptor = Interceptor { chain ->
    val model = listOf(Build.MANUFACTURER, Build.MODEL)
        .filterNotNull()
        .joinToString(" ")
        .filter { it.code in 32..126 }
        .trim()
        .take(96)
    // For example, manufacturer "M" and model "P1" give "M P1"; if filtering leaves nothing, the
    // request goes out unmodified.
    val request = if (model.isEmpty()) {
        chain.request()
    } else {
        chain.request().newBuilder().header("X-Device-Model", model).build()
    }
    chain.proceed(request)
}
