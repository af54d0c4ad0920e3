/*
 * Pairs a total count with a list of invite records; both default to zero or empty.
 */
package com.brinobex.voice.core.network

data class InviteRecordPageDto(
    val total: Long = 0,
    val items: List<InviteRecordDto> = emptyList(),
)
