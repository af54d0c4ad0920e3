/*
 * Renders a GiftMessageBean as a chat row that shows who gave the gift to whom, the gift title,
 * the count and the icon. For incoming gifts it also plays the gift overlay. The bubble background
 * and padding are cleared so that the row's own layout shows without a frame.
 */
package app.face.state

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder
import com.brinobex.voice.R
import gift.playback.GiftOverlayHelper

class GiftMessageHolder(itemView: View) : MessageContentHolder(itemView) {

    private val lineText: TextView = itemView.findViewById(R.id.tv_gift_line)
    private val iconView: ImageView = itemView.findViewById(R.id.iv_gift_icon)
    private val countText: TextView = itemView.findViewById(R.id.tv_gift_count)

    private companion object {
        // Message ids whose overlay has already played, shared by every holder. A repeat add
        // returns false, so rebinding a row does not replay its overlay. The set is never cleared,
        // so each id plays at most once per process.
        val shownGiftIds = HashSet<String>()
    }

    override fun getVariableLayout(): Int = R.layout.item_c2c_gift

    override fun layoutVariableViews(bean: TUIMessageBean, position: Int) {
        // The cast throws if this holder is bound to any other bean type.
        val msg = bean as GiftMessageBean
        // For own messages the sender label ignores senderNick, while for others a blank nick
        // falls back to a default.
        val selfName = if (msg.isSelf) "你" else msg.senderNick.ifBlank { "对方" }
        val targetName = msg.targetNick.ifBlank { "对方" }
        val giftName = msg.giftName.ifBlank { "礼物" }

        // 清背景和 padding
        setMessageBubbleBackground(null)
        setMessageBubbleZeroPadding()

        lineText.text = "$selfName 送给 $targetName"
        itemView.findViewById<TextView>(R.id.chat_gift_title).text = giftName
        // Counts below 1 show as ×1.
        val count = if (msg.count < 1) 1 else msg.count
        countText.text = "×$count"
        // A blank URL loads the bundled drawable directly, and a failed remote load falls back to
        // the same drawable.
        if (msg.iconUrl.isBlank()) {
            iconView.load(R.drawable.ic_w5_089_gift)
        } else {
            iconView.load(msg.iconUrl) {
                error(R.drawable.ic_w5_089_gift)
            }
        }
        // 对方赠送 → 自动弹出礼物展示
        if (!msg.isSelf && msg.giftEventJson.isNotBlank() && shownGiftIds.add(msg.id)) {
            GiftOverlayHelper.show(itemView.context, msg.giftEventJson)
        }
    }
}
