package com.brinobex.voice.core.network

// 设置房间背景 body（图片 key）
data class UploadRoomBackgroundRequest(val imageKey: String)
