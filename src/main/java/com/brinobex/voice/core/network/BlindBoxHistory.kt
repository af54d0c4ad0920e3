/*
 * Holds a total count alongside a list of BlindBoxDraw entries.
 */
package com.brinobex.voice.core.network

data class BlindBoxHistory(
    val total: Long,
    val items: List<BlindBoxDraw>,
)
