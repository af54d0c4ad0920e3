/*
 * Sends a PIN to switch youth mode to the opposite of the activity's current state, then writes
 * the returned state into the activity and the gate. Turning on sends firstPin together with pin,
 * so firstPin must already be set. Turning off sends pin alone. The finally block clears busy and
 * redraws on every outcome, cancellation included.
 */
package app.youth

import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.core.network.YouthModePin
import com.brinobex.voice.ui.youth.YouthModeActivity
import app.room.RoomManager
import java.util.concurrent.CancellationException

internal class YouthModeToggle(
    private val activity: YouthModeActivity,
    private val pin: String,
) {
    suspend fun toggle() {
        try {
            // Needs youthState set, and also firstPin when turning on. A missing value fails
            // inside the try and shows the fallback or the exception's message.
            val nextEnabled = !activity.youthState!!.enabled
            val envelope = if (nextEnabled) {
                activity.voiceApplication.container.settingApi.enableYouth(YouthModePin(activity.firstPin!!, pin))
            } else {
                activity.voiceApplication.container.settingApi.disableYouth(YouthModePin(pin))
            }
            // A null msg becomes the text "null", which is not blank and is shown as the error.
            if (envelope.code != 0 || envelope.data == null) throw IllegalStateException(envelope.msg.toString())
            // Returns without applying the result when isSavedUser() is false; finally still runs.
            if (!activity.isSavedUser()) return
            val result = envelope.data!!
            activity.youthState = result.state
            YouthModeGate.update(activity.userId!!, result.state.enabled, result.state.revision)
            activity.error.text = result.error.orEmpty()
            // The server's error keeps firstPin for another try. A retryAfterSeconds of 30
            // replaces the text with a wait of 30 seconds.
            if (result.error != null) {
                if (result.state.retryAfterSeconds > 0) {
                    activity.error.text = "尝试次数过多，请${result.state.retryAfterSeconds}秒后再试，或联系客服"
                }
            } else {
                activity.firstPin = null
                if (result.state.enabled) RoomManager.muteAndLeaveRoom()
                AppToast.show(if (result.state.enabled) "已开启青少年模式" else "已关闭青少年模式")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            activity.error.text = e.message?.takeIf { it.isNotBlank() } ?: "操作失败，请重试"
        } finally {
            activity.busy = false
            activity.refreshUi()
        }
    }
}
