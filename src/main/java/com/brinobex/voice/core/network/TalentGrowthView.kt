/*
 * Talent growth snapshot: score out of a full score, current level among listed levels,
 * order-taking flags and weekly tasks.
 */
package com.brinobex.voice.core.network

/**
 * Every field has a default, so an empty instance reads as unavailable, with score 0 of 900.
 */
data class TalentGrowthView(
    val available: Boolean = false,
    val score: Int = 0,
    val level: Int = 0,
    val levelName: String? = null,
    val fullScore: Int = 900,
    val levels: List<TalentLevel> = emptyList(),
    val acceptingOrders: Boolean = false,
    val canAcceptOrders: Boolean = false,
    val tasks: TalentGrowthTasks = TalentGrowthTasks(),
)
