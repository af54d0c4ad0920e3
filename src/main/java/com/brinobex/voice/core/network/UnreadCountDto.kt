package com.brinobex.voice.core.network

/** 未读通知数。 */
data class UnreadCountDto(val count: Long = 0L)
