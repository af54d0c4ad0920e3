/*
 * Holds one page of global rank entries, with the caller's own rank, the previous champion, period
 * timestamps and a more-pages flag.
 */
package com.brinobex.voice.core.network

data class GlobalRankPage(
    val items: List<GlobalRankEntry> = emptyList(),
    val me: RankMe? = null,
    val previousChampion: GlobalRankEntry? = null,
    val periodStart: String? = null,
    val snapshotAt: String? = null,
    val limit: Int = 20,
    val hasMore: Boolean = false,
)
