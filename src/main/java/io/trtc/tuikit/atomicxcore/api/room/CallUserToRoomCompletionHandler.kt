package io.trtc.tuikit.atomicxcore.api.room

/**
 * The result of calling users into the room: for each user ID, whether the call went out or why
 * not.
 */
interface CallUserToRoomCompletionHandler {
    fun onSuccess(result: Map<String, RoomCallResult>)
    fun onFailure(code: Int, desc: String)
}
