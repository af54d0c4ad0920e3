package com.brinobex.voice.core.network

/** 房间欢迎语内容。 */
data class RoomWelcomeDto(val content: String? = null)
