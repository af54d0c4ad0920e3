/*
 * Holds the default log tag used by HttpLogInterceptor.
 */
@file:JvmName("HttpLogInterceptorKt")

package com.brinobex.voice.core.network

internal const val HTTP_LOG_TAG = "VoiceHttp"
