/*
 * Checks whether the current user may take the host seat. onGranted is called only when fresh self
 * flags mark the user as owner, host or manager. The user id is captured first, and the room is
 * rechecked after the request. If the user or room changes during the request, the result is
 * dropped silently. HostPermissionCheck runs the same check through invoke.
 */
package app.room

import com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import java.util.concurrent.CancellationException

// True while the user and room captured before the request are still the active live room.
private fun isRoomCurrent(userId: String?, roomId: String): Boolean =
    userId != null && userId == RoomManager.selfUserId && roomId == RoomManager.currentRoomId &&
        roomId == (SharedSteps.currentLive(LiveListStore.Companion) as LiveInfo).liveID

internal suspend fun hostPermissionCheck(
    application: VoiceApplication,
    roomId: String,
    onGranted: () -> Unit,
) {
    val snapshotUserId = RoomManager.selfUserId
    if (!isRoomCurrent(snapshotUserId, roomId)) return
    try {
        // Each check claims a new configVersion, so later checks can tell that this one is stale.
        val stamp = RoomManager.configVersion + 1
        RoomManager.configVersion = stamp
        val flags = RoomManager.unwrapData(RoomManager.getRoomApi(application).selfFlags(roomId))
        if (!isRoomCurrent(snapshotUserId, roomId)) return
        // If another check bumped the version in the meantime (stamp 3, current 4), these flags
        // are not stored, but they still decide the grant below.
        if (stamp == RoomManager.configVersion) RoomManager.applySelfFlags(roomId, flags, false)
        when {
            flags.owner == true || flags.host == true || flags.manager == true -> onGranted()
            else -> AppToast.show("仅本房房主、超管和管理可上主持麦")
        }
    } catch (t: CancellationException) {
        throw t
    } catch (e: Exception) {
        // The error toast appears only if the user is still in the same room.
        if (isRoomCurrent(snapshotUserId, roomId)) AppToast.show("主持位权限查询失败，请重试")
    }
}

/** The host-seat permission check as a callable, for callers that run it in a coroutine. */
class HostPermissionCheck(
    private val application: VoiceApplication,
    private val roomId: String,
    private val onGranted: () -> Unit,
) {
    suspend operator fun invoke() = hostPermissionCheck(application, roomId, onGranted)
}
