package com.brinobex.voice.core.network

/**
 * 全服购贵族欢庆事件。
 *
 * - [nickname]：购买者昵称，可能为空
 * - [tierName]：档位名
 * - [bannerUrl]：条幅背景
 * - [sourceRoomId] / [sourceRoomName]：购买发生的房间
 * - [text]：服务端文案
 */
data class NobleCelebration(
    val orderNo: String,
    val userId: String,
    val nickname: String?,
    val tierName: String,
    val bannerUrl: String,
    val sourceRoomId: String,
    val sourceRoomName: String,
    val text: String,
)
