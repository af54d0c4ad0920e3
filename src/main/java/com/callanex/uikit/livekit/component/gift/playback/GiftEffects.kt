/*
 * Pairs an optional full-screen effect asset with an optional track effect asset.
 */
package com.callanex.uikit.livekit.component.gift.playback

/**
 * fullScreenSpecified is true whenever fullScreen is non-null, unless the caller passes it
 * explicitly.
 */
data class GiftEffects(
    val fullScreen: GiftEffectAsset? = null,
    val track: GiftEffectAsset? = null,
    @Transient
    val fullScreenSpecified: Boolean = fullScreen != null,
)
