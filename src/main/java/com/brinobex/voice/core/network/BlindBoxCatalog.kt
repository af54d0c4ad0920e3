/*
 * Holds one blind box gift with its price, state flags, rules and prizes; no field has a default,
 * so each must be supplied.
 */
package com.brinobex.voice.core.network

data class BlindBoxCatalog(
    val giftId: String,
    val name: String,
    val iconUrl: String?,
    val priceCoinMinor: Long,
    val revision: Long,
    val enabled: Boolean,
    val ready: Boolean,
    val canSend: Boolean,
    val minNobleLevel: Int,
    val rules: String,
    val prizes: List<BlindBoxPrize>,
    val poolToken: String,
)
