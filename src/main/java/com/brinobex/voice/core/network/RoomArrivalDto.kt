/*
 * Describes one user's room arrival, optionally naming a followed user; kind defaults to arrival
 * and followedNewcomer to false.
 */
package com.brinobex.voice.core.network

data class RoomArrivalDto(
    val eventId: String,
    val roomId: String,
    val userId: String,
    val nickname: String,
    val newcomer: Boolean,
    val followedUserId: String? = null,
    val followedNickname: String? = null,
    val text: String,
    val occurredAtMs: Long,
    val kind: String = "arrival",
    val followedNewcomer: Boolean = false,
)
