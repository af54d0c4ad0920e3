/*
 * POST body for a dig; its requestId also addresses the order endpoint.
 */
package com.brinobex.voice.core.network

data class TreasureDig(
    val requestId: String,
    val count: Int,
    val configVersion: Long,
    val product: String? = null,
)
