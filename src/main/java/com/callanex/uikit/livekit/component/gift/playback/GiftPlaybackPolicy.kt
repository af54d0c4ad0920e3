/*
 * Holds gift playback settings; by default audio is on and the track effect is off.
 */
package com.callanex.uikit.livekit.component.gift.playback

data class GiftPlaybackPolicy(
    val fullScreenScope: String = "PER_RECIPIENT",
    val trackTiming: String = "AFTER_FULLSCREEN",
    val audioEnabled: Boolean = true,
    val trackEnabled: Boolean = false,
)
