package com.callanex.uikit.livekit.lantaren.interaction.lanritor

import android.app.Dialog
import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * The co-host interaction bar: while a request is out ([requesting], to [currentTarget]) it is
 * disabled; [f] redraws it from that state. [items] are the hosts listed, [panel] the open list.
 */
open class InteractionManagerView(context: Context) : FrameLayout(context), LifecycleOwner {
    /** Follows the host page's lifecycle (LifecycleEventHandler kind 4 hands on each event). */
    @JvmField val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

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
