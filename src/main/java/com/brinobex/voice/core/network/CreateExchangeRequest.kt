/*
 * Exchange request keyed by plan id, where points and gainCoin stay null unless given.
 */
package com.brinobex.voice.core.network

data class CreateExchangeRequest(
    val planId: Long = 0,
    val points: Long? = null,
    val gainCoin: Long? = null,
)
