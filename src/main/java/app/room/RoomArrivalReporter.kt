/*
 * Reports the user's arrival in a room, passes the result as JSON to onPayload, and on joins sends
 * a welcome barrage naming their vehicle. Each stage rechecks WelcomeHelper.isSessionOwner so work
 * for a stale session or room stops.
 */
package app.room

import com.google.gson.Gson
import com.tencent.qcloud.tuicore.TUILogin
import com.brinobex.voice.core.network.FinanceApi
import com.brinobex.voice.core.network.RoomApi
import com.brinobex.voice.core.network.RoomArrivalRequest
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import kotlinx.coroutines.delay

internal suspend fun reportArrivalAndWelcome(
    api: RoomApi,
    finance: FinanceApi,
    roomId: String,
    arrivalToken: String?,
    roomName: String,
    myUserId: String,
    sessionId: Long,
    isJoin: Boolean,
    onPayload: (String) -> Unit,
) {
    // 未拿到到场信息时重试，最多 4 次
    var attempt = 0
    while (attempt < 4) {
        // Waits 700, 1400, then 2100 ms before the second to fourth calls.
        if (attempt > 0) delay(attempt * 700L)
        if (!WelcomeHelper.isSessionOwner(sessionId, roomId, myUserId)) break
        // Exceptions become null and are retried like empty data.
        val a = runCatching { api.arrival(roomId, RoomArrivalRequest(arrivalToken)).data }.getOrNull()
        // Checked again after the call so a response from a session that ended meanwhile is
        // dropped.
        if (!WelcomeHelper.isSessionOwner(sessionId, roomId, myUserId)) break
        if (a == null) {
            attempt++
            continue
        }
        onPayload(Gson().toJson(a))
        break
    }
    if (!isJoin || !WelcomeHelper.isSessionOwner(sessionId, roomId, myUserId)) return
    val vName = WelcomeHelper.fetchVehicleName(finance, myUserId)
    val myObsName = TUILogin.getNickName().orEmpty().ifBlank { "新朋友" }
    val room = roomName.ifBlank { "本厅" }
    val vehiclePart = vName?.let { "带着他的$it" }
    // Text stays empty unless a vehicle name was found, so no welcome is sent without one.
    val text = if (listOfNotNull(vehiclePart, null).joinToString("").isNotEmpty()) {
        "$myObsName${vehiclePart}进入房间"
    } else ""
    val msg = text
        .replace("@{nick}", myObsName)
        .replace("{nick}", myObsName)
        .replace("{room}", room)
        .trim()
    // 发送前再核一次身份
    if (WelcomeHelper.isSessionOwner(sessionId, roomId, myUserId) && msg.isNotBlank()) {
        BarrageStore.create(roomId).sendTextMessage(msg, emptyMap(), ArrivalSendCallback())
    }
}
