package com.brinobex.voice.core.network

/** 房间视图。 */
data class RoomView(
    val roomScope: String? = null,
    val roomTag: String? = null,
    val roomId: String,
    val showId: String? = null,
    val name: String,
    val coverUrl: String? = null,
    val heat: Long = 0,
    val category: String? = null,
    val type: String? = null,
    val roomType: String? = null,
    val status: String? = null,
    val reviewReason: String? = null,
    val backgroundUrl: String? = null,
    val notice: String? = null,
    val ownerNickname: String? = null,
    val ownerAvatar: String? = null,
    val ownerGender: String? = null,
    val onlineAvatars: List<String> = emptyList(),
    val onlineCount: Int = 0,
    val owned: Boolean = false,
    val hostUserId: String? = null,
    val hostNickname: String? = null,
    val hostAvatar: String? = null,
    val hostGender: String? = null,
)
