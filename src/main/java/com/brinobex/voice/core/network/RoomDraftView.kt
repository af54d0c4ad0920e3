package com.brinobex.voice.core.network

/** 房间草稿视图，包含所有草稿字段和审核状态 */
data class RoomDraftView(
    val roomScope: String? = null,         // 房间作用域
    val roomTag: String? = null,           // 房间标签
    val roomId: String,                    // 房间ID
    val name: String? = null,              // 房间名称
    val roomType: String? = null,          // 房间类型
    val categoryCode: String? = null,      // 房间分类
    val coverUrl: String? = null,          // 房间封面
    val backgroundUrl: String? = null,     // 房间背景
    val notice: String? = null,            // 房间公告
    val status: String? = null,            // 房间状态
    val reviewReason: String? = null       // 审核原因
)
