package com.callanex.uikit.livekit.component.networkInfo

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.clicks.ClickActionListener
import app.core.MediaStateStore
import app.dispatch3.RoomComponent
import app.task.DispatchTask
import com.callanex.uikit.livekit.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import networkdialog.NetworkStatusDialog
import networkinfo.NetworkInfoStarter

/**
 * The live screen's network chip: the network quality icon and the time since the live began.
 * While attached it follows the room's media component [c] (its state store [d]) through the
 * networkinfo collectors and ticks the live time every second; a tap opens the network panel [g].
 */
class NetworkInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    @JvmField val c: RoomComponent = RoomComponent(context)
    @JvmField val d: MediaStateStore = c.stateStore
    @JvmField var g: NetworkStatusDialog? = null
    /** When the live began, in milliseconds; the live time counts from it. */
    @JvmField var i: Long = System.currentTimeMillis()
    @JvmField val l: Handler = Handler(Looper.getMainLooper())
    /** The live id whose seats and statistics the collectors follow. */
    @JvmField var liveId: String = ""
    lateinit var imageNetworkStatus: ImageView
    lateinit var textCreateTime: TextView
    private val ticker = DispatchTask(21, this)
    private var scope: CoroutineScope? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val density = resources.displayMetrics.density
        imageNetworkStatus = ImageView(context).apply {
            id = R.id.iv_network_status
            setImageResource(R.drawable.network_info_network_status_good)
        }
        addView(imageNetworkStatus, LayoutParams((14 * density).toInt(), (14 * density).toInt()))
        textCreateTime = TextView(context).apply {
            id = R.id.tv_live_time
            textSize = 10f
            setTextColor(0xFFFFFFFF.toInt())
            setPadding((4 * density).toInt(), 0, 0, 0)
        }
        addView(textCreateTime)
        setOnClickListener(ClickActionListener(29, this))
    }

    /** Follows [liveId]'s seats and statistics; [createTime] is when the live began (0: now). */
    fun init(liveId: String, createTime: Long) {
        this.liveId = liveId
        if (createTime > 0) i = createTime
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val viewScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope = viewScope
        // The starter launches the five collectors as children of the view's scope.
        NetworkInfoStarter(this, null).invoke(viewScope, null)
        l.post(ticker)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope?.cancel()
        scope = null
        l.removeCallbacks(ticker)
        g?.dismiss()
        g = null
    }

    companion object {
        /** The quality shown before the first sample: 0, good. */
        @JvmField var n: Int = 0
    }
}
