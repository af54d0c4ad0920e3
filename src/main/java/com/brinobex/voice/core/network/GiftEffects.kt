/*
 * Groups the optional full-screen and track assets for one gift.
 */
package com.brinobex.voice.core.network

import kotlin.jvm.Transient

data class GiftEffects(
    val fullScreen: GiftEffectAsset? = null,
    val track: GiftEffectAsset? = null,
    @Transient val fullScreenSpecified: Boolean = fullScreen != null,
)
