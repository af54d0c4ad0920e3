package io.trtc.tuikit.atomicxcore.api.device

import app.obvaria.w_2

/**
 * Each field is a w_2 wrapper rather than a plain value. Progress is a Double while total duration
 * is an Int.
 */
data class MusicState(
    /**
     * Current playing music URL
     */
    val playURL: w_2<String>,

    /**
     * Playback status
     */
    val playStatus: w_2<MusicPlayStatus>,

    /**
     * Playback progress
     */
    val playProgress: w_2<Double>,

    /**
     * Total duration
     */
    val totalDuration: w_2<Int>,

    /**
     * Music playback volume
     */
    val musicVolume: w_2<Int>
)
