/*
 * Repeats the fields of CraftGiftDto and adds a quantity that defaults to zero.
 */
package com.brinobex.voice.core.network

data class CraftLineDto(
    val giftId: String = "",
    val name: String = "",
    val iconUrl: String? = null,
    val coinMinor: Long = 0,
    val qty: Int = 0,
)
