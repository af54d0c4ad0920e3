package io.trtc.tuikit.atomicxcore.api.device

import kotlinx.coroutines.flow.StateFlow

/**
 * Each field is a StateFlow wrapper rather than a plain value. Progress is a Double while total duration
 * is an Int.
 */
data class MusicState(
    /**
     * Current playing music URL
     */
    val playURL: StateFlow<String>,

    /**
     * Playback status
     */
    val playStatus: StateFlow<MusicPlayStatus>,

    /**
     * Playback progress
     */
    val playProgress: StateFlow<Double>,

    /**
     * Total duration
     */
    val totalDuration: StateFlow<Int>,

    /**
     * Music playback volume
     */
    val musicVolume: StateFlow<Int>
)
