/*
 * Groups the four audio effect values a store exposes, each a read-only StateFlow that collectors
 * can watch for changes.
 */
package io.trtc.tuikit.atomicxcore.api.device

import kotlinx.coroutines.flow.StateFlow

data class AudioEffectState(
    /**
     * 音频变声类型
     */
    val audioChangerType: StateFlow<AudioChangerType>,

    /**
     * 音频混响类型
     */
    val audioReverbType: StateFlow<AudioReverbType>,

    /**
     * 是否开启耳返
     */
    val isEarMonitorOpened: StateFlow<Boolean>,

    /**
     * 耳返音量
     */
    val earMonitorVolume: StateFlow<Int>
)
