/*
 * Profile update payload; every field defaults to null, so a caller can fill in only the fields it
 * sets.
 */
package com.brinobex.voice.core.network

data class ProfileUpdateRequest(
    val nickname: String? = null,
    val avatarKey: String? = null,
    val coverKey: String? = null,
    val region: String? = null,
    val bio: String? = null,
    val birthday: String? = null,
    val age: Int? = null,
    val tags: List<String>? = null,
)
