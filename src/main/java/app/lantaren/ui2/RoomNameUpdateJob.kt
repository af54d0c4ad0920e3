/*
 * Sends a new room name through the owner's room API and reports the outcome to callback as true
 * or false. On success it updates the name field in the sheet. It pushes the returned fields into
 * RoomManager only when the owner's room is the current room. Whatever the result, the finally
 * block clears owner.busy and re-enables the rows if the sheet is still showing.
 */
package app.lantaren.ui2

import android.widget.TextView
import app.room.RoomManager
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RoomProfileRequest
import java.util.concurrent.CancellationException

/**
 * 调用更新房间名称接口，成功后刷新本地状态并回调。
 */
internal class RoomNameUpdateJob(
    private val owner: RoomSettingsSheet,
    private val name: String,
    private val callback: (Boolean) -> Unit,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As Java launches it (RoomFieldUpdateAction kind 0), with the launch's continuation slot (unused). */
    constructor(
        owner: RoomSettingsSheet, name: String, callback: (Boolean) -> Unit,
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    ) : this(owner, name, callback)

    /** The launched block: the name update. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = execute()

    suspend fun execute() {
        try {
            val roomId = owner.roomId
            // A null roomId is sent as an empty string.
            val response = owner.roomApi.updateProfile(roomId.orEmpty(), RoomProfileRequest(name))
            val room = response.data
            // Success needs both code 0 and non-null data; anything else shows the server message,
            // or a default text when that message is blank.
            if (response.code == 0 && room != null) {
                owner.root.findViewById<TextView>(R.id.room_settings_name).text = room.name
                if (RoomManager.currentRoomId == owner.roomId) {
                    RoomManager.updateRoomInfo(
                        room.name,
                        room.coverUrl,
                        room.backgroundUrl,
                        room.freeTakeSeat,
                    )
                    RoomManager.updateRoomSettings(
                        room.name,
                        room.keepOpenOnOwnerLeave,
                    )
                }
                AppToast.show("房间名称已修改")
                callback(true)
            } else {
                AppToast.show(response.msg.ifBlank { "房间名称保存失败，请重试" })
                callback(false)
            }
        } catch (error: CancellationException) {
            // Cancellation is rethrown without a toast or callback, but the finally block still
            // resets busy.
            throw error
        } catch (_: Exception) {
            AppToast.show("网络异常，请重试")
            callback(false)
        } finally {
            owner.busy = false
            if (owner.showing) owner.setRowsEnabled(true)
        }
    }
}
