/*
 * Shows a RechargeSentMessageBean's notice text in a single TextView.
 */
package app.face.state

import android.view.View
import android.widget.TextView
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder
import com.brinobex.voice.R

class RechargeSentHolder(itemView: View) : MessageBaseHolder(itemView) {

    private val textView: TextView = itemView.findViewById(R.id.tv_recharge_sent)

    override fun getVariableLayout(): Int = R.layout.item_w4_recharge_sent

    override fun layoutViews(bean: TUIMessageBean, position: Int) {
        val msg = bean as RechargeSentMessageBean
        // Unlike the other holders here, it overrides layoutViews and runs the base layout before
        // setting the text. An empty text shows the default notice.
        super.layoutViews(msg, position)
        textView.setText(msg.text.ifEmpty { "充值邀请已发送，待接线" })
    }
}
