package com.brinobex.voice.lantaren.companion

import android.os.Bundle
import android.view.View
import app.auction.queue.FindGuestClickListener
import app.room.BaseFullscreenActivity
import com.brinobex.voice.R

/**
 * The companion hall's "find a guest" card (design page 23): applying hands APPLY_GUEST to the
 * hall's host session and closes the card; tapping outside, back or close only closes it.
 */
class LantaRenFindGuestActivity : BaseFullscreenActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lanhu_023)
        findViewById<View>(R.id.overlay_root)?.setOnClickListener(FindGuestClickListener(this, 0))
        findViewById<View>(R.id.btn_back)?.setOnClickListener(FindGuestClickListener(this, 1))
        findViewById<View>(R.id.btn_close)?.setOnClickListener(FindGuestClickListener(this, 1))
        findViewById<View>(R.id.btn_apply)?.setOnClickListener(FindGuestClickListener(this, 2))
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
