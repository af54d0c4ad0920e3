package app.ui.support

import android.widget.ScrollView
import app.lantaren.ui.RoomInboxFragment
import tech.sud.gip.logger.SudLogger

/**
 * A step posted to a view's or handler's thread, chosen by [kind]:
 * 8 the room inbox's conversation load [value] failed: while it is still the fragment's current
 *   load, the state line offers a retry;
 * 10 the scroll view [target] scrolls to y [value], posted once a spacer below has been grown;
 * 14 the answer to a SUD ASR message report (app.gift.effect.SwitchRunnable kind 10): its
 *   ret_code [value] and [message] are logged; [target] is the report's VerifyManager.
 */
class MuxerWriteTask(val target: Any, val value: Int, val kind: Int) : Runnable {
    /** The inbox's form, which hands the load id first. */
    constructor(value: Int, target: Any, kind: Int) : this(target, value, kind)

    var message: String? = null

    /** The ASR report's answer (kind 14): the code first, the message last. */
    constructor(value: Int, target: Any, message: String?) : this(target, value, 14) {
        this.message = message
    }

    override fun run() {
        when (kind) {
            8 -> {
                val fragment = target as RoomInboxFragment
                if (value == fragment.fetchSerial && fragment.started) {
                    fragment.showState("加载失败，点击重试", true)
                }
            }
            10 -> (target as ScrollView).scrollTo(0, value)
            14 -> SudLogger.d("HttpService", "asr message report ret_code=$value ret_msg=$message")
        }
    }
}
