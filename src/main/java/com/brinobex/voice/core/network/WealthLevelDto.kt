/*
 * Describes one level with its threshold, sort order and privileges; title and imageUrl stay
 * nullable.
 */
package com.brinobex.voice.core.network

data class WealthLevelDto(
    val levelNo: Int = 0,
    val title: String? = null,
    val imageUrl: String? = null,
    val sortNo: Int = 0,
    val privileges: List<WealthLevelPrivilegeDto> = emptyList(),
    val threshold: Long = 0,
)
