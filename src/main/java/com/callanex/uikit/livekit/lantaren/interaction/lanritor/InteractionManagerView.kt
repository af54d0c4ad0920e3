package com.callanex.uikit.livekit.lantaren.interaction.lanritor

import android.app.Dialog
import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore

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

    /** The live's co-host store: the disconnect dialog's confirm (app.welbevio.ExitHostAction) exits the host connection on it. */
    lateinit var d: LanriTorStore

    /** The live's battle store: the end-battle dialog's confirm (app.welbevio.ExitBattleAction) exits its current battle. */
    lateinit var e: BattleStore

    fun f() {
        isEnabled = !requesting
        invalidate()
    }

    companion object {
        @JvmField var u = 0
    }
}
