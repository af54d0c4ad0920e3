/*
 * Random avatar choice: a key, plus an avatar URL that may be null.
 */
package com.brinobex.voice.core.network

data class RandomAvatarDto(
    val avatarKey: String = "",
    val avatarUrl: String? = null,
)
