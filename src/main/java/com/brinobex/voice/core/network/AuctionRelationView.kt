/*
 * Holds a relation's code, name, duration in seconds and duration label, each nullable and
 * defaulting to null.
 */
package com.brinobex.voice.core.network

data class AuctionRelationView(
    val code: String? = null,
    val name: String? = null,
    val durationSec: Int? = null,
    val durationLabel: String? = null
)
