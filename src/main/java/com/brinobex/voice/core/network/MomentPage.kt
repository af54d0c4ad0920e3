package com.brinobex.voice.core.network

/**
 * 心动列表分页响应。
 *
 * @property items 当前页数据
 * @property nextCursor 下一页游标，可为 null
 */
data class MomentPage(
    val items: List<MomentDto> = emptyList(),
    val nextCursor: String? = null
)
