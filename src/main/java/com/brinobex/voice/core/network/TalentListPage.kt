/*
 * One page of CompanionRow items plus a total count; both default to empty.
 */
package com.brinobex.voice.core.network

data class TalentListPage(
    val items: List<CompanionRow> = emptyList(),
    val total: Long = 0L,
)
