/*
 * Describes one ledger entry; amount and createdAt may be null, while the other strings default to
 * empty.
 */
package com.brinobex.voice.core.network

data class RoomLedgerRow(
    val kind: String = "",
    val amount: Long? = null,
    val unit: String = "",
    val title: String = "",
    val createdAt: String? = null,
)
