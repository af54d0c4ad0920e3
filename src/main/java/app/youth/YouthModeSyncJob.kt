/*
 * Fetches the youth-mode setting, stores it on the activity, pushes it into YouthModeGate and
 * refreshes the UI. A failed response or missing data shows a retry message instead. Cancellation
 * is rethrown.
 */
package app.youth

import app.room.RoomManager
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.ui.youth.YouthModeActivity
import java.util.concurrent.CancellationException

internal class YouthModeSyncJob(
    private val activity: YouthModeActivity,
) {
    suspend fun run() {
        try {
            val env = activity.getVoiceApplication().component().settingApi.youthMode()
            val data = env.data
            // A nonzero code or null data throws IllegalStateException with the server message,
            // which the generic handler below turns into the retry state.
            if (env.code != 0 || data == null) error(env.msg.toString())
            if (!activity.isSavedUser()) return
            // Read before the update so the room is left only when youth mode is newly turned on.
            // For example, false to true leaves the room, while true to true does not.
            val roomActiveBeforeReconcile = YouthModeGate.enabled()
            activity.youthState = data
            YouthModeGate.update(activity.userId!!, activity.youthState!!.enabled, activity.youthState!!.revision)
            if (activity.youthState!!.enabled && !roomActiveBeforeReconcile) {
                RoomManager.muteAndLeaveRoom()
            }
            activity.error.text = ""
            activity.refreshUi()
        } catch (e: CancellationException) {
            throw e
        } catch (error: Exception) {
            activity.error.text = "无法确认状态，点击重试"
            activity.refreshUi()
        }
    }
}
