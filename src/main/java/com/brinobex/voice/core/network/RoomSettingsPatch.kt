package com.brinobex.voice.core.network

/**
 * Every field is nullable and defaults to null, so callers can set any subset.
 */
data class RoomSettingsPatch(
    val password: String? = null,
    val welcomeText: String? = null,
    val chatDisabled: Boolean? = null,
    val chatImagesDisabled: Boolean? = null,
    val systemRecommendationsEnabled: Boolean? = null,
    val homepageRecommended: Boolean? = null,
    /** The room's new name; null leaves it as it is. */
    val name: String? = null,
) {
    /**
     * The compiled default-arguments form from before [name] existed, which Java callers
     * (RoomSwitchListener) use: every default is null, so the mask changes nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        password: String?,
        welcomeText: String?,
        chatDisabled: Boolean?,
        chatImagesDisabled: Boolean?,
        systemRecommendationsEnabled: Boolean?,
        homepageRecommended: Boolean?,
        mask: Int,
        marker: kotlin.jvm.internal.DefaultConstructorMarker?,
    ) : this(password, welcomeText, chatDisabled, chatImagesDisabled, systemRecommendationsEnabled, homepageRecommended, null)
}
