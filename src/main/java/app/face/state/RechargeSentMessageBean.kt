/*
 * Holds the notice text of a recharge-sent system message and uses it unchanged as the display
 * string.
 */
package app.face.state

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import org.json.JSONObject

/** 充值邀请已发送的系统提示 */
class RechargeSentMessageBean : TUIMessageBean() {

    var text: String = "充值邀请已发送，待接线"

    override fun onGetDisplayString(): String = text

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        val customElem = v2TIMMessage.customElem ?: return
        val data = customElem.data ?: return
        val json = String(data, Charsets.UTF_8)
        try {
            val obj = JSONObject(json)
            // Another business id, bad JSON or a missing element leaves the current text. A
            // missing text key resets it to the default.
            if (obj.optString("businessID") != "voice_recharge_sent") return
            text = obj.optString("text", "充值邀请已发送，待接线")
        } catch (_: Exception) {}
    }
}
