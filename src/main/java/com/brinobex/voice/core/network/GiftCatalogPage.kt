/*
 * Holds gift items plus a total, which default to an empty list and zero.
 */
package com.brinobex.voice.core.network

data class GiftCatalogPage(
    val items: List<GiftItem> = emptyList(),
    val total: Long = 0,
)
