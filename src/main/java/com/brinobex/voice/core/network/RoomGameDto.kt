/*
 * Carries one room game's state: its identifiers, status, a version number, player limits, the
 * actions currently allowed and the joined players.
 */
package com.brinobex.voice.core.network

/**
 * Every can-flag and gameSupported default to false, and players defaults to an empty list, when
 * they are not given.
 */
data class RoomGameDto(
    val lantaRenId: String,
    val sessionId: String,
    val sudRoomId: String,
    val mgId: String,
    val gameName: String,
    val status: String,
    val version: Long,
    val captainUserId: String? = null,
    val minPlayers: Int,
    val maxPlayers: Int,
    val gameSupported: Boolean = false,
    val canOpen: Boolean = false,
    val canSwitch: Boolean = false,
    val canClose: Boolean = false,
    val canJoin: Boolean = false,
    val canStart: Boolean = false,
    val reservationId: String? = null,
    val players: List<RoomGamePlayerDto> = emptyList(),
)
