/*
 * Room creation input where name and roomType are required and every other field has a nullable
 * default.
 */
package com.brinobex.voice.core.network

/**
 * Unlike the other optional fields, freeTakeSeat defaults to true rather than null.
 */
data class CreateRoomRequest(
    val name: String,
    val roomType: String,
    val roomTag: String? = null,
    val type: String? = null,
    val categoryCode: String? = null,
    val coverUrl: String? = null,
    val backgroundUrl: String? = null,
    val notice: String? = null,
    val freeTakeSeat: Boolean? = true,
    // 房主退房后是否不解散
    val keepOpenOnOwnerLeave: Boolean? = null,
)
