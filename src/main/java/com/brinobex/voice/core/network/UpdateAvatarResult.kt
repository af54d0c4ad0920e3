package com.brinobex.voice.core.network

/** 更新头像结果：服务端返回的新头像地址，可能为空。 */
data class UpdateAvatarResult(val avatarUrl: String? = null)
