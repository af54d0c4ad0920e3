/*
 * Carries the target gift id and optional craft materials, defaulting to an empty list.
 */
package com.brinobex.voice.core.network

data class CraftRequestDto(
    val targetGiftId: String,
    val materials: List<CraftMaterialReq> = emptyList(),
)
