/*
 * Carries a first-charge purchase's tier and a revision number as plain data.
 */
package com.brinobex.voice.core.network

data class FirstChargePurchase(
    val tier: Int,
    val revision: Long,
)
