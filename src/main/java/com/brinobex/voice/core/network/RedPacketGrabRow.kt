/*
 * Holds one grab record per user; every field has a default when absent.
 */
package com.brinobex.voice.core.network

data class RedPacketGrabRow(
    val userId: String = "",
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val coinMinor: Long = 0L,
    val createdAt: String? = null
)
