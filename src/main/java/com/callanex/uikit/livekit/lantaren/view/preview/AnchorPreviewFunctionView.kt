/*
 * Inflates the anchor's preview function bar, hides the audio-effect button if the layout has one,
 * and wires the background, layout and settings buttons to PreviewClickListener instances keyed 0,
 * 1 and 2, each given this view. The three nullable listener fields start null and are not set
 * here. The observer and store hooks are left empty.
 */
package com.callanex.uikit.livekit.lantaren.view.preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import base.LiveRoomModel
import com.callanex.uikit.livekit.R
import app.live.overlay.BannerModel
import overlay.PreviewClickListener
import overlay.PreviewPanel
import app.live.overlay.SharePopover

class AnchorPreviewFunctionView : LiveRoomModel {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    var settingsListener: SharePopover? = null
    var previewListener: PreviewPanel? = null
    var layoutListener: BannerModel? = null

    override fun removeObserver() {
    }

    override fun addObserver() {
    }

    override fun initStore() {
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.livekit_lantaren_anchor_preview_function, this, true)
        findViewById<View>(R.id.iv_bg_image).setOnClickListener(PreviewClickListener(this, 0))
        val audioEffectView = findViewById<View?>(R.id.iv_audio_effect)
        // The lookup is typed nullable and the hide uses a safe call, so a layout without this id
        // still inflates without a crash.
        audioEffectView?.visibility = View.GONE
        findViewById<View>(R.id.iv_settings).setOnClickListener(PreviewClickListener(this, 2))
        findViewById<View>(R.id.iv_layout).setOnClickListener(PreviewClickListener(this, 1))
    }
}
