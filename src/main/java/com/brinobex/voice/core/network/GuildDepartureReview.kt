/*
 * Body sent by reviewDeparture; its single approved flag chooses accept or reject.
 */
package com.brinobex.voice.core.network

data class GuildDepartureReview(
    val approved: Boolean,
)
