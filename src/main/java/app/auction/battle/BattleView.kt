package app.auction.battle

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.live2.LiveStreamManager
import app.talent.ClickDispatcher
import logging.Logger2

/**
 * The anchor's wait while a battle request is out (the battle count-down dialog): it says so, and
 * its cancel button (ClickDispatcher kind 14) withdraws the request through [holder]'s battle
 * state (isInWaiting, sentBattleRequests, battleId).
 */
class BattleView(context: Context, @JvmField val holder: LiveStreamManager) : Dialog(context) {
    @JvmField
    val logger = Logger2("KitFeatures", "BattleCountdownDialog")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val pad = (24 * context.resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        content.addView(TextView(context).apply { text = "等待对方接受PK…" })
        content.addView(TextView(context).apply {
            text = "取消"
            setOnClickListener(ClickDispatcher(14, this@BattleView))
        })
        setContentView(content)
    }
}
