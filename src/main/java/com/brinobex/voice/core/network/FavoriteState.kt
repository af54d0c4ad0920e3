package com.brinobex.voice.core.network

/** 收藏状态 */
data class FavoriteState(
    val favorited: Boolean = false,
    val favoriteCount: Int = 0,
)
