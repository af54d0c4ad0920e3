/*
 * Holds one banner image and its jump target; jumpValue may be null.
 */
package com.brinobex.voice.core.network

data class BannerDto(
    val imageUrl: String,
    val jumpType: String,
    val jumpValue: String? = null
)
