package com.tencent.cloud.tuikit.seltario.view.main;

import android.media.MediaPlayer;

/**
 * Calls that need API 26 or later, kept apart so older devices never load them.
 */
public abstract class Api26Impl {
    /**
     * Seeks to the exact frame nearest the position, so a clip stays in step with an animation.
     */
    public static void seekToClosest(MediaPlayer mediaPlayer, long positionMs) {
        mediaPlayer.seekTo(positionMs, MediaPlayer.SEEK_CLOSEST);
    }
}
