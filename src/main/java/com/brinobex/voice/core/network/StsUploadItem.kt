package com.brinobex.voice.core.network

/**
 * 单文件预签名项.
 */
data class StsUploadItem(
    val putUrl: String = "",
    val objectKey: String = "",
    val publicUrl: String = "",
)
