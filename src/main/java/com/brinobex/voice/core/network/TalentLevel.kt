/*
 * Holds a numbered level with its name and two integer score thresholds.
 */
package com.brinobex.voice.core.network

data class TalentLevel(
    val level: Int,
    val name: String,
    val minScore: Int,
    val targetScore: Int,
)
