/*
 * Holds the statuses and amounts of one withdrawal application; the net and tax amounts may be
 * null, unlike the gross amount.
 */
package com.brinobex.voice.core.network

data class YzhWithdrawApplication(
    val applicationNo: String = "",
    val status: String = "",
    val paymentStatus: String = "",
    val amountMinor: Long = 0,
    val netMinor: Long? = null,
    val taxMinor: Long? = null,
)
