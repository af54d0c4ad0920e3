package com.brinobex.voice.core.network

/** 人员管理分页结果 */
data class GuildPeoplePage(
    val items: List<GuildPersonDto> = emptyList(),
    val total: Long = 0,
    val page: Int = 0,
    val size: Int = 20,
    val canManage: Boolean = false,
    val canApproveJoin: Boolean = false,
    val canApproveExit: Boolean = false,
    val executiveCount: Long = 0,
    val viceCount: Long = 0
)
