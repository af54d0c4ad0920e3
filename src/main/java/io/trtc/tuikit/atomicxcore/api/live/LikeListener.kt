package io.trtc.tuikit.atomicxcore.api.live

/**
 * totalLikesReceived is the room's accumulated count, not the number carried by this message, and
 * it is held in a Long.
 */
abstract class LikeListener {
    /**
     * Notify the change of the number of received likes in current live room
     *
     * @param liveID Room ID for the room where likes are sent
     * @param totalLikesReceived Accumulated total number of likes received in the current room
     * @param sender User sending likes
     */
    open fun onReceiveLikesMessage(liveID: String, totalLikesReceived: Long, sender: LiveUserInfo) {}
}
