/*
 * Combines an optional target gift, its material lines, two value totals and a feasibility flag
 * that defaults to false.
 */
package com.brinobex.voice.core.network

data class CraftPreviewDto(
    val target: CraftGiftDto? = null,
    val materials: List<CraftLineDto> = emptyList(),
    val materialValueMinor: Long = 0,
    val targetValueMinor: Long = 0,
    val feasible: Boolean = false,
)
