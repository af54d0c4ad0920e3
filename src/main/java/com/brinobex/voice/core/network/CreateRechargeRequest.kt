/*
 * Recharge request naming a channel, where planId is optional and amountMinor defaults to zero.
 */
package com.brinobex.voice.core.network

data class CreateRechargeRequest(
    val channel: String,
    val planId: Long? = null,
    val amountMinor: Long = 0,
)
