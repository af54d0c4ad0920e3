/*
 * PK invite view linking a from room and a to room with names, covers, status and timing.
 */
package com.brinobex.voice.core.network

/**
 * Every field defaults to an empty string or zero when no value is given.
 */
data class PkInviteView(
    val inviteId: String = "",
    val fromRoomId: String = "",
    val toRoomId: String = "",
    val status: String = "",
    val fromRoomName: String = "",
    val fromCoverUrl: String = "",
    val toRoomName: String = "",
    val toCoverUrl: String = "",
    val fromShowId: String = "",
    val fromHostNickname: String = "",
    val durationSec: Int = 0,
    val expireInSec: Int = 0,
)
