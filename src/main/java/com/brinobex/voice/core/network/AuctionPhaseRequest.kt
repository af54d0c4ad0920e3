/*
 * Carries a required phase string and an optional review token that defaults to null.
 */
package com.brinobex.voice.core.network

data class AuctionPhaseRequest(
    val phase: String,
    val reviewToken: String? = null
)
