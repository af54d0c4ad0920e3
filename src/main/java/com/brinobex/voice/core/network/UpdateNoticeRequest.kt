package com.brinobex.voice.core.network

// 更新房间公告 body
data class UpdateNoticeRequest(val content: String)
