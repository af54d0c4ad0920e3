/*
 * Tracks the arrival session, checks a session, room and login user are still current, and finds
 * the user's animated vehicle name.
 */
package app.room

import com.tencent.qcloud.tuicore.TUILogin
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.FinanceApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object WelcomeHelper {

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Session id the checks compare against; generation reads and writes this same field.
     */
    var activeSessionId: Long = 0L

    /** The current arrival session, as the room entry counts it. */
    var generation: Long
        get() = activeSessionId
        set(value) { activeSessionId = value }

    fun isSessionOwner(sessionId: Long, roomId: String?, myUserId: String): Boolean {
        if (sessionId == activeSessionId && RoomManager.currentRoomId == roomId) {
            val userId = TUILogin.getUserId()
            // Hyphens are ignored and a null login id counts as empty, so "ab-12" matches "ab12".
            if ((userId ?: "").replace("-", "") == myUserId.replace("-", "")) {
                return true
            }
        }
        return false
    }

    suspend fun fetchVehicleName(finance: FinanceApi, myUserId: String): String? {
        if (myUserId.isBlank()) return null
        // 拉座驾名；拉不到/异常 → null
        return try {
            // A null data list is treated as empty; the user's own entry wins, else the first
            // entry's vehicle.
            val wearing = finance.wearing(myUserId).data ?: emptyList()
            val v = wearing.find { it.userId == myUserId }?.wearing?.vehicle
                ?: wearing.firstOrNull()?.wearing?.vehicle
            // The query is cut before checking the type, so "car.svga?v=2" counts as SVGA; the
            // match ignores case.
            val url = v?.animUrl.orEmpty().substringBefore('?')
            if (url.endsWith(".svga", true) || v?.animationAsset?.format in setOf("MP4", "MP4_ALPHA")) {
                v?.name?.trim()?.takeIf { it.isNotEmpty() }
            } else null
        } catch (e: Exception) {
            VoiceLog.w("进房座驾名拉取失败 ${e.message}", "Welcome")
            null
        }
    }
}
