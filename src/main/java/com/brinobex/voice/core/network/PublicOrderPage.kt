/*
 * One page of public orders: the total count plus that page's rows, both defaulting to empty.
 */
package com.brinobex.voice.core.network

data class PublicOrderPage(
    val total: Long = 0,
    val items: List<PublicOrderRow> = emptyList(),
)
