/*
 * Holds a user profile; every field has a default, so an instance can be built with no arguments.
 */
package com.brinobex.voice.core.network

/**
 * userId defaults to an empty string and tags to an empty list; the non-null flags default to
 * false and the nullable fields to null.
 */
data class ProfileDto(
    val dynamicAvatarEnabled: Boolean = false,
    val userId: String = "",
    val showId: String? = null,
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val coverUrl: String? = null,
    val gender: String? = null,
    val region: String? = null,
    val bio: String? = null,
    val birthday: String? = null,
    val age: Int? = null,
    val tags: List<String> = emptyList(),
    val realName: String? = null,
    val realNameVerified: Boolean = false,
    val wearing: WearingView? = null,
    val followed: Boolean = false,
    val guildName: String? = null,
    val ipRegion: String? = null,
    val online: Boolean? = null,
)
