/*
 * Pairs a required user id with an integer quantity; neither field has a default.
 */
package com.brinobex.voice.core.network

data class CompanionHallQtyRequest(
    val userId: String,
    val qty: Int
)
