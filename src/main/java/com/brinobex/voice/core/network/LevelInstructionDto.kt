package com.brinobex.voice.core.network

/** 等级须知条目。 */
data class LevelInstructionDto(
    val type: String = "",
    val content: String = "",
)
