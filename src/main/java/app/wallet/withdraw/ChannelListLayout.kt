package app.wallet.withdraw

import android.content.Context
import android.widget.LinearLayout

/** The withdraw page's payout channels (Alipay, bank card), one row each, top to bottom. */
class ChannelListLayout(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
    }
}
