/*
 * Pairs a page of order rows with a separate total and an optional source.
 */
package com.brinobex.voice.core.network

data class OrderPage(
    val total: Long = 0,
    val items: List<OrderRow> = emptyList(),
    val source: String? = null,
)
