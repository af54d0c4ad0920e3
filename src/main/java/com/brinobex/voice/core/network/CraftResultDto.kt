/*
 * Holds a craft outcome, and every field has a default, so a partial result still constructs.
 */
package com.brinobex.voice.core.network

data class CraftResultDto(
    val craftId: String = "",
    val target: CraftGiftDto? = null,
    val materialValueMinor: Long = 0,
    val targetValueMinor: Long = 0,
)
