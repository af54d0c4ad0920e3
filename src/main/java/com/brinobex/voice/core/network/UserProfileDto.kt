/*
 * Holds one user's profile as the network layer carries it: identity, follow counts, relationship
 * flags, wealth and charm levels with titles, and an optional wearing view.
 */
package com.brinobex.voice.core.network

/**
 * Every property has a default, so a bare constructor gives an empty userId, nulls, false flags
 * and zero counts.
 */
data class UserProfileDto(
    val userId: String = "",
    val showId: String? = null,
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val gender: String? = null,
    val profileCompleted: Boolean = false,
    val followingCount: Int = 0,
    val followerCount: Int = 0,
    val self: Boolean = false,
    val following: Boolean = false,
    val friend: Boolean = false,
    val blocked: Boolean = false,
    val wearing: WearingView? = null,
    val wealthLevel: Int = 0,
    val charmLevel: Int = 0,
    val wealthTitle: String? = null,
    val charmTitle: String? = null,
    val age: Int? = null,
)
