/*
 * Wraps RoomPicker.joinRoom so that host.initialized is reset however the join ends; the callback
 * reports whether DeferredAction returned true.
 */
package app.home

/**
 * 通过 RoomPicker 按模式进入房间，结束后（包括异常）清除 initialized 标记。
 */
suspend fun loadingReset(host: SocialLandingFragment, mode: RoomEntry, reloading: Boolean) {
    try {
        RoomPicker.joinRoom(host, mode) { DeferredAction(host, reloading, 0).invoke() == true }
    } finally {
        host.initialized = false
    }
}
