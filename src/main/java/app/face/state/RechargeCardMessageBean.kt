/*
 * Reads the UTF-8 JSON of a recharge-card custom message and takes its title when businessID
 * matches. The display string puts a fixed tag in front of that title.
 */
package app.face.state

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import org.json.JSONObject

/** 充值邀请卡片 */
class RechargeCardMessageBean : TUIMessageBean() {

    var title: String = "充值邀请"

    override fun onGetDisplayString(): String = "[充值邀请] $title"

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        val customElem = v2TIMMessage.customElem ?: return
        val data = customElem.data ?: return
        val json = String(data, Charsets.UTF_8)
        try {
            val obj = JSONObject(json)
            if (obj.optString("businessID") != "voice_recharge_card") return
            // A missing title key gives the default text. Parse errors are swallowed and leave the
            // title as it was.
            title = obj.optString("title", "充值邀请")
            val coverUrl = obj.optString("coverUrl", "")
        } catch (_: Exception) {}
    }
}
