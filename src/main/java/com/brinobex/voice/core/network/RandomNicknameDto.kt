package com.brinobex.voice.core.network

import androidx.annotation.Keep

/** 随机昵称。 */
@Keep
data class RandomNicknameDto(
    val nickname: String = "",
)
