package com.callanex.uikit.livekit.component.barrage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lantaren.content.EventCollector
import app.live.barrage.BarrageHeightMeasurer
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.home.MultiTypeRecyclerAdapter

/**
 * The room's barrage list (root layout's barrage_stream_view): once bound to a room ([g]) it shows
 * that room's barrage store's messages in its list (rv_msg), newest at the bottom, each row built
 * by the binder registered in [m_2] for the type the item type delegate gives it. Local tips go
 * into the store through [h].
 */
class BarrageStreamView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The messages shown now, in order. */
    @JvmField
    val messages = ArrayList<Barrage>()

    /** [messages], under the name the room view's gift filter reads. */
    @JvmField
    val l: List<Barrage> = messages

    /** A list that arrived while the view was detached; shown when it attaches again. */
    @JvmField
    var pendingMessages: List<Barrage>? = null

    /** The bound room's barrage store. */
    @JvmField
    var barrageStore: BarrageStore? = null

    /** [barrageStore], under the name the room view's gift filter reads. */
    @JvmField
    var n: BarrageStore? = null

    /** Whether the view follows its room (set by [g]). */
    @JvmField
    var active = false

    /** The room's barrage clear time last applied (StreamViewSource). */
    @JvmField
    var lastClearedAtMs = 0L

    var roomId: String = ""
        private set

    /** The room owner's user id. */
    var ownerId: String = ""
        private set

    /** The list's adapter; binders are registered on it by item type. */
    @JvmField
    val m_2 = MultiTypeRecyclerAdapter(messages)

    @JvmField
    val refreshRunnable = Runnable { refresh() }

    private val listView: RecyclerView
    private var collectJob: Job? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.livekit_barrage_view_display, this, true)
        listView = findViewById(R.id.rv_msg)
        listView.layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        listView.adapter = m_2
    }

    /** Binds the list to [roomId]'s barrages; [follow] makes the view follow the room's store. */
    fun g(roomId: String, ownerId: String, follow: Boolean) {
        this.roomId = roomId
        this.ownerId = ownerId
        val store = BarrageStore.create(roomId)
        barrageStore = store
        n = store
        active = follow
        // Plain messages (type 0, the item type delegate's default) take the kit's default row.
        m_2.registerItemAdapter(0, app.live.barrage.DefaultBarrageItemBinder(context, ownerId, true, roomId))
        subscribe()
    }

    /** How each message maps to a row type (the binders registered in [m_2]). */
    fun setItemTypeDelegate(delegate: BarrageHeightMeasurer) {
        m_2.action = delegate
        m_2.notifyDataSetChanged()
    }

    /** Shows [list] as the room's messages. */
    fun submitMessages(list: List<Barrage>) {
        if (!isAttachedToWindow) {
            pendingMessages = list
            return
        }
        pendingMessages = null
        messages.clear()
        messages.addAll(list)
        refresh()
    }

    /** Adds a local tip (shown only here) to the room's messages. */
    fun h(barrage: Barrage) {
        barrageStore?.appendLocalTip(barrage)
    }

    /** Redraws the rows and keeps the newest in view. */
    fun refresh() {
        m_2.notifyDataSetChanged()
        f()
    }

    /** Scrolls to the newest message. */
    fun f() {
        if (messages.isNotEmpty()) listView.scrollToPosition(messages.size - 1)
    }

    private fun subscribe() {
        collectJob?.cancel()
        collectJob = null
        val store = barrageStore ?: return
        if (!active || !isAttachedToWindow) return
        collectJob = CoroutineScope(Dispatchers.Main).launch {
            store.barrageState.messageList.collect(EventCollector(0, this@BarrageStreamView))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        pendingMessages?.let { submitMessages(it) }
        subscribe()
    }

    override fun onDetachedFromWindow() {
        collectJob?.cancel()
        collectJob = null
        removeCallbacks(refreshRunnable)
        super.onDetachedFromWindow()
    }

    companion object {
        /** The list's view id. */
        @JvmField
        val o = R.id.rv_msg
    }
}
