/*
 * One row of values; every field has a default, so partial data still constructs.
 */
package com.brinobex.voice.core.network

data class PkBoardRow(
    val userId: String = "",
    val nickname: String = "",
    val avatarUrl: String = "",
    val amount: Long = 0L,
)
