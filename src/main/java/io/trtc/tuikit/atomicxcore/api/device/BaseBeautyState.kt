/*
 * Groups the basic beauty levels, smoothing, whitening and rosiness, as observable Float
 * StateFlows.
 */
package io.trtc.tuikit.atomicxcore.api.device

import kotlinx.coroutines.flow.StateFlow

data class BaseBeautyState(
    /**
     * 磨皮等级
     */
    val smoothLevel: StateFlow<Float>,

    /**
     * 美白等级
     */
    val whitenessLevel: StateFlow<Float>,

    /**
     * 红润等级
     */
    val ruddyLevel: StateFlow<Float>
)
