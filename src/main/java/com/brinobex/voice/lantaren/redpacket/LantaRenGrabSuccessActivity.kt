/*
 * Shows the amount won from a red packet, read from extra_coin, on a RedPacketCard inside an
 * otherwise empty fullscreen activity.
 */
package com.brinobex.voice.lantaren.redpacket

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.redpacket.RedPacketCard
import app.redpacket.NoOpAction
import app.redpacket.PendingActionTask
import app.redpacket.RelayAction
import app.redpacket.ViewActionCallback
import app.room.BaseFullscreenActivity

/** 抢中后的金额独立全屏 activity。 */
class LantaRenGrabSuccessActivity : BaseFullscreenActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        val coin = intent.getLongExtra("extra_coin", 0L)
        // Zero or a negative amount closes the screen before anything is built.
        if (coin <= 0L) {
            finish()
            return
        }
        val delayTask = PendingActionTask(this, coin, ViewActionCallback(1, this))
        val delaySec = delayTask.delayMillis
        // The card is built only when the task reports a positive delay; both card actions are
        // RelayAction wrappers around the same task, with indexes 1 and 0.
        if (delaySec > 0L) {
            val stage = RedPacketCard(this, RelayAction(delayTask, 1), NoOpAction.noOp)
            (stage.coinView as TextView).visibility = View.GONE
            stage.showRedPacketAmount(coin, RelayAction(delayTask, 0))
            delayTask.show(stage.root as FrameLayout)
        }
    }
}
