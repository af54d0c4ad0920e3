/*
 * Combines current level and value with the WealthLevelDto list; every field defaults to zero,
 * blank or empty.
 */
package com.brinobex.voice.core.network

data class WealthLevelCatalogDto(
    val currentLevel: Int = 0,
    val levels: List<WealthLevelDto> = emptyList(),
    val currentValue: Long = 0,
    val valueUnit: String = "",
    val levelDemotions: Int = 0,
)
