/*
 * Pairs a first-charge config with its purchase state and any pending order number.
 */
package com.brinobex.voice.core.network

data class FirstChargeOffer(
    val config: FirstChargeConfig,
    val purchased: Boolean = false,
    val pendingOrderNo: String? = null,
)
