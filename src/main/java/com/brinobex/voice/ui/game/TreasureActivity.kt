package com.brinobex.voice.ui.game

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.game.room.TreasureWebView
import com.tencent.qcloud.tuicore.util.ViewportActivity

/** The treasure-dig page full screen; closing the page closes the screen. */
class TreasureActivity : ViewportActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        treasureView = TreasureWebView(this, lifecycleScope, false) { finish() }.also { setContentView(it) }
    }

    private var treasureView: TreasureWebView? = null

    override fun onResume() {
        super.onResume()
        treasureView?.setShown(true)
    }

    override fun onPause() {
        treasureView?.setShown(false)
        super.onPause()
    }

    override fun onDestroy() {
        treasureView?.destroy()
        super.onDestroy()
    }
}
