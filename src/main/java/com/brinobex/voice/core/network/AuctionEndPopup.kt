/*
 * Popup text with an optional imageUrl, which stays null when absent.
 */
package com.brinobex.voice.core.network

data class AuctionEndPopup(
    val text: String = "",
    val imageUrl: String? = null,
)
