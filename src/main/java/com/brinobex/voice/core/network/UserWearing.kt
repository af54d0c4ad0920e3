package com.brinobex.voice.core.network

/** 用户的佩戴;wearing 可为 null。 */
data class UserWearing(
    val userId: String = "",
    val wearing: WearingView? = null,
)
