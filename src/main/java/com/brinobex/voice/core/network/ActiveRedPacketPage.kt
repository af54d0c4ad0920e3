/*
 * One page of active red packets plus a total count; both fields default to empty or zero.
 */
package com.brinobex.voice.core.network

data class ActiveRedPacketPage(
    val items: List<ActiveRedPacketItem> = emptyList(),
    val total: Int = 0,
)
