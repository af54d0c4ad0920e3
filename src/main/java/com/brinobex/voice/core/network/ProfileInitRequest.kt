/*
 * Holds the three values for profile initialisation; all are required non-null strings.
 */
package com.brinobex.voice.core.network

data class ProfileInitRequest(
    val nickname: String,
    val gender: String,
    val avatarKey: String,
)
