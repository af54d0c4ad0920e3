package com.brinobex.voice.core.network

// 更新头像 body（上传后的 objectKey）
data class UpdateAvatarRequest(val objectKey: String)
