package com.brinobex.voice.core.network

/**
 * 单个贵族档位 + 该档位下的资源列表。资源列表里用 kind 区分是哪一类。
 */
data class NobleAssetTierDto(
    val code: String,
    val name: String,
    val sortNo: Int = 0,
    val assets: List<NobleAssetDto> = emptyList(),
) {
    /** 按 kind 与 format 查找资源，缺失返回 null */
    fun asset(kind: String, format: String = "PNG"): NobleAssetDto? =
        assets.firstOrNull { it.kind == kind && it.format == format }
}
