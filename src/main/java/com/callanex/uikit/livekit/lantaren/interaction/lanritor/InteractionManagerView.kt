package com.callanex.uikit.livekit.lantaren.interaction.lanritor

import android.app.Dialog
import android.content.Context
import android.widget.FrameLayout

/**
 * The co-host interaction bar: while a request is out ([requesting], to [currentTarget]) it is
 * disabled; [f] redraws it from that state. [items] are the hosts listed, [panel] the open list.
 */
open class InteractionManagerView(context: Context) : FrameLayout(context) {
    @JvmField var requesting = false
    @JvmField var currentTarget: Any? = null
    @JvmField var items: List<Any?> = emptyList()
    @JvmField var panel: Dialog? = null

    fun f() {
        isEnabled = !requesting
        invalidate()
    }

    companion object {
        @JvmField var u = 0
    }
}
