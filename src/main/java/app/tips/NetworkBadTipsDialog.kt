package app.tips

import android.app.Dialog
import android.content.Context
import android.widget.TextView

/**
 * The tip shown when the network has stayed bad: its content (close icon and the switch-network
 * text, [mTextSwitchNetwork]) is set by the network info collector that opens it.
 */
class NetworkBadTipsDialog(context: Context) : Dialog(context) {
    lateinit var mTextSwitchNetwork: TextView
}
