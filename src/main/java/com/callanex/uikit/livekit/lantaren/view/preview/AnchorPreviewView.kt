package com.callanex.uikit.livekit.lantaren.view.preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import base.LiveRoomModel
import com.callanex.uikit.livekit.R
import com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.ScheduleInfoClickListener
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import logging.Logger2

/**
 * The owner's preview of a voice room before it goes live (the root layout's anchor_preview_view):
 * the preview image [g] and the start button, which starts the live from the bound session's live
 * info (ScheduleInfoClickListener kind 17). [f] is set when the owner leaves the preview by
 * accepting it.
 */
class AnchorPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LiveRoomModel(context, attrs, 0) {

    /** Set when the preview was accepted and its screen closed. */
    @JvmField
    var f = false

    /** The preview image; hidden once a room type is picked. */
    @JvmField
    var g: ImageView? = null

    lateinit var liveListStore: LiveListStore

    init {
        LayoutInflater.from(context).inflate(R.layout.livekit_lantaren_anchor_preview_layout, this, true)
        g = findViewById(R.id.iv_anchor_preview_image)
        findViewById<View>(R.id.btn_start_live).setOnClickListener(ScheduleInfoClickListener(17, this))
    }

    override fun initStore() {
        liveListStore = LiveListStore.shared()
    }

    override fun addObserver() {
    }

    override fun removeObserver() {
    }

    companion object {
        @JvmField
        val logger = Logger2("KitLantaRen", "AnchorPreviewView")
    }
}
