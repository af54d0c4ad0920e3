/*
 * Renders a RechargeCardMessageBean as an unframed card with a title and a join button. Tapping
 * either the card or the button opens the recharge design page in its own activity.
 */
package app.face.state

import android.view.View
import android.widget.TextView
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder
import com.brinobex.voice.R

class RechargeCardHolder(itemView: View) : MessageContentHolder(itemView) {

    private val titleText: TextView = itemView.findViewById(R.id.tv_recharge_title)
    private val joinButton: TextView = itemView.findViewById(R.id.btn_join_recharge)

    override fun getVariableLayout(): Int = R.layout.item_w4_recharge_card

    override fun layoutVariableViews(bean: TUIMessageBean, position: Int) {
        val msg = bean as RechargeCardMessageBean
        setMessageBubbleBackground(null)
        setMessageBubbleZeroPadding()
        // An empty title shows the default label, but a title made only of spaces is shown as it
        // is.
        titleText.text = msg.title.ifEmpty { "充值邀请" }
        // The card and the button share one listener, and a new one is made on each bind. It holds
        // no state, so rebinding simply replaces it.
        val click = RechargeInviteClickListener()
        itemView.findViewById<View>(R.id.card_recharge_invite).setOnClickListener(click)
        joinButton.setOnClickListener(click)
    }

    private class RechargeInviteClickListener : android.view.View.OnClickListener {
        /**
         * A null view or context makes the tap do nothing.
         */
        override fun onClick(v: android.view.View?) {
            // The pay center is the wallet's recharge design page (serial 109), on its own screen.
            v?.context?.let { it.startActivity(android.content.Intent(it, com.brinobex.voice.lantaren.core.DesignPageActivity::class.java).putExtra("extra_serial", 109)) }
        }
    }
}
