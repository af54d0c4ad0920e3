package com.callanex.uikit.livekit.lantaren.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.lantaren.ui.ActivityPage
import app.lantaren.ui.pagerRefreshLoop
import app.live.list2.LifecycleEventHandler
import app.order.ActionClickListener
import com.bumptech.glide.Glide
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The room's activity entries (root layout's room_activity_pager): a row of the [pages] that are
 * available in this room, each opening its page for the room on a tap. While the room is bound,
 * not in game mode, attached and its host started, it polls the pages every 5 s
 * (pagerRefreshLoop); it hides when no page is available.
 */
class RoomActivityPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** The pages shown now. */
    @JvmField
    var a: List<ActivityPage> = emptyList()

    /** The bound room id. */
    @JvmField
    var f: String = ""

    val roomId: String
        get() = f

    private var gameMode = false
    private var pollJob: Job? = null
    private val lifecycleObserver = LifecycleEventHandler(6, this)
    private var observedLifecycle: Lifecycle? = null

    init {
        orientation = VERTICAL
        visibility = View.GONE
    }

    /** Binds the pager to [roomId]; in game mode it stays hidden. */
    fun bind(roomId: String, inGameMode: Boolean) {
        if (f != roomId) setItems(emptyList())
        f = roomId
        gameMode = inGameMode
        c()
    }

    /** Shows [items], one entry each; none hides the pager. */
    fun setItems(items: List<ActivityPage>) {
        a = items
        removeAllViews()
        val density = resources.displayMetrics.density
        for (page in items) {
            val entry = LinearLayout(context)
            entry.orientation = VERTICAL
            entry.gravity = Gravity.CENTER_HORIZONTAL
            val icon = ImageView(context)
            val size = (48 * density).toInt()
            if (!page.iconUrl.isNullOrBlank()) {
                Glide.with(this).load(page.iconUrl).into(icon)
            } else if (page.icon != 0) {
                icon.setImageResource(page.icon)
            }
            entry.addView(icon, LayoutParams(size, size))
            val title = TextView(context)
            title.text = page.title
            title.textSize = 10f
            entry.addView(title)
            entry.setOnClickListener(ActionClickListener(26, this, page))
            addView(entry)
        }
        visibility = if (items.isEmpty() || gameMode) View.GONE else View.VISIBLE
    }

    /** Starts or stops the polling to match the room, the game mode, the attachment and the host's lifecycle. */
    fun c() {
        val lifecycle = observedLifecycle
        val started = lifecycle == null || lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        val active = isAttachedToWindow && f.isNotBlank() && !gameMode && started && pages.isNotEmpty()
        if (active) {
            if (pollJob == null) {
                pollJob = CoroutineScope(Dispatchers.Main).launch { pagerRefreshLoop() }
            }
        } else {
            pollJob?.cancel()
            pollJob = null
            if (gameMode) visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val lifecycle = findViewTreeLifecycleOwner()?.lifecycle
        observedLifecycle = lifecycle
        lifecycle?.addObserver(lifecycleObserver)
        c()
    }

    override fun onDetachedFromWindow() {
        observedLifecycle?.removeObserver(lifecycleObserver)
        observedLifecycle = null
        pollJob?.cancel()
        pollJob = null
        super.onDetachedFromWindow()
    }

    companion object {
        /** The activity pages a room may show; features add theirs here. */
        @JvmField
        val pages: MutableList<ActivityPage> = CopyOnWriteArrayList()
    }
}
