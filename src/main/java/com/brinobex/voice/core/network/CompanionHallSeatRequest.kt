/*
 * Wraps a list of seat slots, which is empty when none are given.
 */
package com.brinobex.voice.core.network

data class CompanionHallSeatRequest(
    val seats: List<CompanionHallSeatSlot> = emptyList()
)
