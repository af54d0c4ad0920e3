/*
 * Holds one pair of users, A and B, each with parallel identity, avatar, hat-level and gender
 * fields.
 */
package com.brinobex.voice.core.network

/**
 * Every property has a default, so an instance can be built with no arguments.
 */
data class HeartbeatPairView(
    val userA: String = "",
    val nicknameA: String? = null,
    val avatarA: String? = null,
    val userB: String = "",
    val nicknameB: String? = null,
    val avatarB: String? = null,
    val scoreSum: Long = 0,
    val title: String = "",
    val animUrl: String? = null,
    val minSum: Long = 0,
    val hatLevel: Int? = null,
    val hatLevelA: Int? = null,
    val hatLevelB: Int? = null,
    val genderA: String? = null,
    val genderB: String? = null
)
