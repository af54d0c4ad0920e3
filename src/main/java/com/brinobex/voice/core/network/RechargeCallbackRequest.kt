/*
 * Pairs a required orderNo with outTxnId, which stays null unless given.
 */
package com.brinobex.voice.core.network

data class RechargeCallbackRequest(
    val orderNo: String,
    val outTxnId: String? = null,
)
