package io.trtc.tuikit.atomicxcore.api.device

/**
 * Both callbacks have empty default bodies, so a subclass overrides only the events it needs. The
 * URL tells which playback finished or failed.
 */
abstract class MusicListener {
    /**
     * Music playback completed callback
     *
     * Triggered when music playback completes
     *
     * @param playURL Music playback URL
     */
    open fun onPlayCompleted(playURL: String) {}

    /**
     * Music playback error callback
     *
     * Triggered when music playback encounters an error
     *
     * @param playURL Music playback URL
     * @param code Music playback error code
     */
    open fun onPlayError(playURL: String, code: Int) {}
}
