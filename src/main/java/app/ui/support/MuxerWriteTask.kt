package app.ui.support

import android.widget.ScrollView
import app.lantaren.ui.RoomInboxFragment

/**
 * A step posted to a view's or handler's thread, chosen by [kind]:
 * 8 the room inbox's conversation load [value] failed: while it is still the fragment's current
 *   load, the state line offers a retry;
 * 10 the scroll view [target] scrolls to y [value], posted once a spacer below has been grown.
 */
class MuxerWriteTask(val target: Any, val value: Int, val kind: Int) : Runnable {
    /** The inbox's form, which hands the load id first. */
    constructor(value: Int, target: Any, kind: Int) : this(target, value, kind)

    override fun run() {
        when (kind) {
            8 -> {
                val fragment = target as RoomInboxFragment
                if (value == fragment.fetchSerial && fragment.started) {
                    fragment.showState("加载失败，点击重试", true)
                }
            }
            10 -> (target as ScrollView).scrollTo(0, value)
        }
    }
}
