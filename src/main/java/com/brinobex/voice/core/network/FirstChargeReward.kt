/*
 * Defines one reward entry whose display label is derived from its type and numeric fields.
 */
package com.brinobex.voice.core.network

/** A single first-charge reward line. */
data class FirstChargeReward(
    val type: String,               // COIN/COUPON/WEALTH_EXP/DRESS
    val ref: String? = null,
    val amount: Long = 0L,
    val days: Int = 0,
    val name: String = "",
    val iconUrl: String? = null,
    val dressType: String? = null,
    val thresholdCoin: Long = 0L,
    val discountCoin: Long = 0L,
) {
    /**
     * Recomputed on every read; COUPON with discountCoin 600 and amount 1 gets a fixed text,
     * otherwise e.g. 300 and 2 give "300金币券×2".
     */
    val label: String get() = when (type) {
        "COIN" -> "${amount}金币"
        "COUPON" -> if (discountCoin == 600L && amount == 1L) "6元优惠券" else "${discountCoin}金币券×$amount"
        "DRESS" -> "$name·${days}天"
        "WEALTH_EXP" -> "财富值+$amount"
        else -> "$name×$amount"
    }
}
