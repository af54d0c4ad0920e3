/*
 * Carries the seat numbers that are empty and unlocked, and defaults to an empty list.
 */
package com.brinobex.voice.core.network

data class SeatAcceptRequest(
  val emptyUnlockedSeatNos: List<Int> = emptyList(),
)
