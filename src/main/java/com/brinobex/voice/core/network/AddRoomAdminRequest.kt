/*
 * Request body that names, by user id, who becomes a room admin.
 */
package com.brinobex.voice.core.network

data class AddRoomAdminRequest(
    val userId: String,
)
