package sysbarrage

import android.os.Handler
import android.os.Looper
import app.lantaren.ui.LantaRenGiftIm
import app.ranges.VoiceUtils
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMMessage
import org.json.JSONObject

/**
 * The room's system barrage feed from its IM group ([roomId]): "yd.sys_barrage.v1" custom
 * messages sent by "administrator" give texts ([onText]) or, for kind "arrival", arrival payloads
 * ([onArrival], the message JSON); "yd.gift.v1" messages of this room give gifts ([onGift]). All
 * three are called on the main thread. The room view adds [messageListener] to the IM SDK while it
 * is attached.
 */
class SystemBarrageListener(
    val roomId: String,
    val onText: (String) -> Unit,
    val onGift: (Any?) -> Any?,
    val onArrival: (String) -> Unit,
) {
    private val handler = Handler(Looper.getMainLooper())

    val messageListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage) {
            if (msg.groupID != roomId || msg.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return
            val data = msg.customElem?.data ?: return
            if (data.isEmpty()) return
            val json = try {
                JSONObject(String(data, Charsets.UTF_8))
            } catch (e: Exception) {
                return
            }
            when (json.optString("biz")) {
                "yd.sys_barrage.v1" -> {
                    if (json.optString("kind") == "arrival") {
                        if (msg.sender == "administrator") {
                            val payload = json.toString()
                            handler.post { onArrival(payload) }
                        }
                        return
                    }
                    if (msg.sender != "administrator") return
                    val text = json.optString("text").trim()
                    if (text.isNotEmpty()) handler.post { onText(text) }
                }
                "yd.gift.v1" -> {
                    val gift: LantaRenGiftIm = VoiceUtils.parseGiftMessage(json)
                    if (gift.eventId.isNotBlank() && gift.roomId == roomId) handler.post { onGift(gift) }
                }
            }
        }
    }
}
