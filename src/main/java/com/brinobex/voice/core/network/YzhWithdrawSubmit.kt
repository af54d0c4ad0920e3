/*
 * Carries only a quote id, which has no default and must be supplied.
 */
package com.brinobex.voice.core.network

data class YzhWithdrawSubmit(
    val quoteId: String,
)
