/*
 * Holds a coin price quote: list, deducted and paid amounts, a usable flag defaulting to true, and
 * display texts.
 */
package com.brinobex.voice.core.network

data class OrderQuoteView(
    val listCoin: Long = 0,
    val deductCoin: Long = 0,
    val payCoin: Long = 0,
    val usable: Boolean = true,
    val ruleText: String? = null,
    val sceneText: String? = null,
    val priceText: String = "",
    val rejectText: String? = null,
)
