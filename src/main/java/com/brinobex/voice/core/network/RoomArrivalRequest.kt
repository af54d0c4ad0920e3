/*
 * Wraps only an optional followedUserId, which stays null unless set.
 */
package com.brinobex.voice.core.network

data class RoomArrivalRequest(
    val followedUserId: String? = null,
)
