/*
 * Pairs a code with a name, and both default to empty strings.
 */
package com.brinobex.voice.core.network

data class AuctionRelationName(
    val code: String = "",
    val name: String = ""
)
