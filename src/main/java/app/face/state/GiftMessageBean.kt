/*
 * Turns a V2TIM custom message carrying a gift payload into display fields and a one-line summary.
 * onProcessMessage decodes the custom element's bytes as UTF-8 JSON and fills the fields only when
 * businessID is the gift type. onGetDisplayString then builds the summary from those fields.
 */
package app.face.state

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import org.json.JSONObject

/** V2TIM custom 消息 DATA 结构：{"businessID":"voice_c2c_gift","senderNick":"","targetNick":"","giftName":"","iconUrl":"","giftEvent":{...},"count":1} */
class GiftMessageBean : TUIMessageBean() {

    var senderNick: String = ""
    var targetNick: String = ""
    var giftName: String = ""
    var iconUrl: String = ""
    /** 原始 giftEvent JSON，直接喂给 GiftOverlayHelper */
    var giftEventJson: String = ""
    /** 连送数量 */
    var count: Int = 1

    /**
     * Blank fields fall back to fixed words: with an empty sender, target "Bob", gift "Rose" and
     * count 3, the result is 你赠送给BobRosex3.
     */
    override fun onGetDisplayString(): String {
        val sender = if (senderNick.isBlank()) "你" else senderNick
        val target = if (targetNick.isBlank()) "对方" else targetNick
        val giftN = if (giftName.isBlank()) "礼物" else giftName
        return "${sender}赠送给${target}${giftN}x$count"
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        val customElem = v2TIMMessage.customElem ?: return
        val data = customElem.data ?: return
        val json = String(data, Charsets.UTF_8)
        // A missing element, missing data or malformed JSON returns early and leaves every field
        // at its previous value.
        val obj = runCatching { JSONObject(json) }.getOrNull() ?: return
        if (obj.optString("businessID") != "voice_c2c_gift") return
        senderNick = obj.optString("senderNick")
        targetNick = obj.optString("targetNick")
        giftName = obj.optString("giftName")
        iconUrl = obj.optString("iconUrl")
        // Stored as the serialized object, or as empty when giftEvent is absent or is not an
        // object.
        giftEventJson = obj.optJSONObject("giftEvent")?.toString() ?: ""
        // A missing key gives 1, and counts below 1, such as 0 or -2, are clamped to 1.
        count = obj.optInt("count", 1).let { if (it < 1) 1 else it }
    }
}
