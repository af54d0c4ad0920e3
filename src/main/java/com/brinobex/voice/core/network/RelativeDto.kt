/*
 * Holds one relative's record; every field has a default, so an instance can be built from any
 * subset of values.
 */
package com.brinobex.voice.core.network

/**
 * Only userId, level, dissolveCoinMinor and dissolvable are non-null; the numbers default to zero
 * and dissolvable to false.
 */
data class RelativeDto(
    val userId: String = "",
    val showId: String? = null,
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val gender: String? = null,
    val relationCode: String? = null,
    val relationName: String? = null,
    val boundAt: String? = null,
    val source: String? = null,
    val level: Int = 0,
    val relationId: String? = null,
    val dissolveCoinMinor: Long = 0,
    val dissolvable: Boolean = false,
    val cardId: String? = null,
)
