package com.brinobex.voice.core.network

/**
 * 客户端版本检查结果。
 * packageBytes/publishedAt 可空,latestVersionCode 缺省 0。
 */
data class VersionDto(
    val platform: String? = null,
    val latestVersion: String? = null,
    val latestVersionCode: Int = 0,
    val updateDesc: String? = null,
    val downloadUrl: String? = null,
    val hasUpdate: Boolean = false,
    val packageBytes: Long? = null,
    val publishedAt: String? = null,
)
