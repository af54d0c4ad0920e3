package live

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine

/** Room-wide audio switches the room menus call for the live the user is in. */
object LiveService {
    /**
     * Mutes ([mute] true) or unmutes every other speaker of the live [liveId] on this device. A
     * blank id (no live entered) changes nothing.
     */
    @JvmStatic
    fun muteRemoteAudioByLiveId(liveId: String, mute: Boolean) {
        if (liveId.isBlank()) return
        TUIRoomEngine.sharedInstance().trtcCloud.muteAllRemoteAudio(mute)
    }
}
