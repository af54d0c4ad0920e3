/*
 * Immutable room settings: systemRecommendationsEnabled alone defaults to true, the other booleans
 * to false, welcomeText to null and barrageClearedAtMs to 0.
 */
package com.brinobex.voice.core.network

data class RoomSettingsDto(
    val passwordSet: Boolean = false,
    val welcomeText: String? = null,
    val chatDisabled: Boolean = false,
    val chatImagesDisabled: Boolean = false,
    val systemRecommendationsEnabled: Boolean = true,
    val homepageRecommended: Boolean = false,
    val barrageClearedAtMs: Long = 0L,
)
