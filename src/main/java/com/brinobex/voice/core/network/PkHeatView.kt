/*
 * PK heat entry: room and user fields plus a coin count, zero by default.
 */
package com.brinobex.voice.core.network

data class PkHeatView(
    val roomId: String = "",
    val roomName: String = "",
    val faceUserId: String = "",
    val nickname: String = "",
    val avatarUrl: String = "",
    val coin: Long = 0,
)
