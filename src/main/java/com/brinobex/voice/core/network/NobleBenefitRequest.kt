package com.brinobex.voice.core.network

/**
 * 切换单项贵族权益。
 *
 * - [tierCode]：档位 code
 * - [enabled]：true = 开启，false = 关闭
 */
data class NobleBenefitRequest(
    val tierCode: String,
    val enabled: Boolean,
)
