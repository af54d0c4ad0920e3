/*
 * Holds one companion profile as a plain record; every field has a default, so a missing value
 * becomes null, false or an empty skill list.
 */
package com.brinobex.voice.core.network

data class CompanionRow(
    val userId: String? = null,
    val showId: String? = null,
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val gender: String? = null,
    val age: Int? = null,
    val bio: String? = null,
    val skills: List<String> = emptyList(),
    val priceCoin: Long? = null,
    val online: Boolean = false,
    val wealthLevel: Int? = null,
    val charmLevel: Int? = null,
)
