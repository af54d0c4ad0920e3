package com.brinobex.voice.core.network

/** 收藏请求体 */
data class FavoriteRequest(val favorited: Boolean)
