package com.brinobex.voice.core.network

/** 本周成长任务进度 */
data class TalentGrowthTasks(
    val todaySigned: Boolean = false,
    val weekSignedDays: Int = 0,
    val todayOnlineSeconds: Long = 0,
    val todayOnlinePoints: Int = 0,
    val weekOnlinePoints: Int = 0,
    val signinTarget: Int = 7,
    val onlineTarget: Int = 10,
    val onlineMinutesPerPoint: Int = 15,
    val onlineDailyCap: Int = 2,
    val weekStart: String = "",
)
