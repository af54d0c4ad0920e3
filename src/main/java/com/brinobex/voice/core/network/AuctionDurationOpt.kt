/*
 * Pairs a sec value with a label, each defaulting when omitted.
 */
package com.brinobex.voice.core.network

data class AuctionDurationOpt(
    val sec: Int = 0,
    val label: String = "",
)
