/*
 * Carries a single required user id, with no default value.
 */
package com.brinobex.voice.core.network

data class CompanionHallSelectRequest(
    val userId: String
)
