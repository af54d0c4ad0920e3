package io.trtc.tuikit.atomicxcore.api.room

/** The result of fetching a room's info. */
interface GetRoomInfoCompletionHandler {
    fun onSuccess(roomInfo: RoomInfo)
    fun onFailure(code: Int, desc: String)
}
