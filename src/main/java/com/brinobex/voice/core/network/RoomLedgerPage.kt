/*
 * Holds one page of ledger rows, with an empty list when none are given.
 */
package com.brinobex.voice.core.network

data class RoomLedgerPage(
    val items: List<RoomLedgerRow> = emptyList(),
)
