/*
 * Top bar of the live room, holding the owner chip, the online-audience chip, a heat-value pill
 * and a "more" button. layoutHeader positions all of these in code on ConstraintLayout params.
 * refreshHeatValue pulls a Snapshot from RoomStreams.eventChannel, binds it into the owner chip,
 * formats the heat and lays the header out again. It runs from addObserver, from the coroutine
 * launched there, and whenever the window regains focus. init (or bind, which stores seatGrid
 * first) binds the audience chip to liveID and shows the "more" button. addObserver also requests
 * owner info and rebinds the audience chip, and removeObserver cancels the coroutine and unbinds
 * that chip.
 */
package com.callanex.uikit.livekit.lantaren.view.topview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.LiveRoomModel
import com.ss.android.melrevan.activity.b_2
import com.tencent.qcloud.tuicore.util.AppViewport
import com.callanex.uikit.livekit.R
import gift.playback.LayoutChangeDispatcher
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.liveroom2.TopViewClickListener
import app.tornerix.RoomStreams
import app.tornerix.Snapshot
import room.session.RoomSession
import app.util5.StringUtils2
import app.util3.CommonUtils
import java.util.Locale

class TopView : LiveRoomModel {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    val roomInfoView: RoomOwnerChipView
    val audienceListView: LantaRenOnlineChipView
    /**
     * The coroutine launched in addObserver, which calls refreshHeatValue once. removeObserver
     * cancels it and sets it to null.
     */
    var refreshJob: Job? = null
    var liveListStore: LiveListStore? = null

    override fun removeObserver() {
        refreshJob?.cancel()
        refreshJob = null
        audienceListView.unbindLive(false)
    }

    override fun addObserver() {
        refreshHeatValue()
        requestCurrentOwnerInfo()
        // Unlike init, which binds unconditionally, this skips binding when liveID is empty.
        if (!StringUtils2.isEmptyString(liveID)) {
            audienceListView.bindLive(liveID)
        }
        // The previous job is cancelled before being replaced, so at most one runs from this view.
        refreshJob?.cancel()
        refreshJob = CoroutineScope(Dispatchers.Main).launch {
            refreshHeatValue()
        }
    }

    override fun initStore() {
        liveListStore = LiveListStore.shared()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.livekit_lantaren_top_view, this, true)
        roomInfoView = findViewById(R.id.rl_room_info)
        audienceListView = findViewById(R.id.rl_audience_list)
        audienceListView.onCountChanged = b_2(10, this)
        addOnLayoutChangeListener(LayoutChangeDispatcher(9, this))
        findViewById<View>(R.id.room_header_heat).setOnClickListener(TopViewClickListener(this, 1))
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            refreshHeatValue()
            requestCurrentOwnerInfo()
        }
    }

    /** The room's seat panel, handed over when the room view binds the bar. */
    var seatGrid: app.norbetra.LanriTorPresenter? = null

    /** Binds the bar to the live, its session and the room's seat panel (the room view's form of [init]). */
    fun bind(liveID: String, lantaRenManager: RoomSession, seatGrid: app.norbetra.LanriTorPresenter) {
        // Stored before init so the field is already set while init runs.
        this.seatGrid = seatGrid
        init(liveID, lantaRenManager)
    }

    override fun init(liveID: String, lantaRenManager: RoomSession) {
        super.init(liveID, lantaRenManager)
        audienceListView.bindLive(liveID)
        findViewById<ImageView>(R.id.iv_room_more).apply {
            visibility = View.VISIBLE
            setOnClickListener(TopViewClickListener(this@TopView, 0))
        }
    }

    /**
     * Places every header child in design units multiplied by unit, the pixels per unit from
     * AppViewport. The heat pill is anchored 50 units from the right edge. The audience chip ends
     * 4 units left of the pill, and its width is whatever audienceListView.updateLayout returns
     * within the given limit.
     */
    fun layoutHeader(viewWidth: Int) {
        val unit = AppViewport.unit(resources, viewWidth)
        layoutChild(unit, R.id.rl_room_info, 20f, 0f, 155f, 40f)
        val heatValueView = findViewById<RoomHeatValueView>(R.id.room_header_heat_value)
        // A copy of the paint, so measuring at the design size of 12 units leaves the view's own
        // paint untouched and ignores any shrinking already applied.
        val heatValuePaint = android.graphics.Paint(heatValueView.paint).apply {
            textSize = 12f * unit
        }
        // The width is 32 units plus the text width in units, clamped to 54–92. For example, 60px
        // of text at unit 2 gives 32 + 30 = 62 units.
        val heatWidth = CommonUtils.coerceInFloat(
            (32f + heatValuePaint.measureText(heatValueView.text.toString()) / unit).toFloat(),
            54f,
            92f,
        )
        // For example, viewWidth 750 at unit 2 is 375 units, so heatRight = 325, heatLeft = 263
        // (with a 62-unit pill) and audienceRight = 259.
        val heatRight = viewWidth / unit - 50f
        val heatLeft = heatRight - heatWidth
        var audienceRight = heatLeft - 4f
        // The audience chip gets at most (audienceRight − 181) units, converted to pixels; 181
        // units lies past the owner chip's right edge at 175. In the example above, this is (259 −
        // 181) × 2 = 156px. The returned pixel width is converted back to units.
        val audienceWidth = audienceListView.updateLayout(unit, ((audienceRight - 181f) * unit).toInt()) / unit
        layoutChild(
            unit,
            R.id.rl_audience_list,
            audienceRight - audienceWidth,
            2f,
            audienceWidth,
            36f,
        )
        layoutChild(unit, R.id.room_header_heat, heatLeft, 5f, heatWidth, 32f)
        // A 36-unit square with 9 units of padding on each side leaves an 18-unit icon.
        layoutChild(unit, R.id.iv_room_more, viewWidth / unit - 47f, 2f, 36f, 36f)
        findViewById<ImageView>(R.id.iv_room_more).setPadding(
            (9f * unit).toInt(),
            (9f * unit).toInt(),
            (9f * unit).toInt(),
            (9f * unit).toInt(),
        )
        findViewById<View>(R.id.room_header_heat).apply {
            setPadding((7f * unit).toInt(), 0, (6f * unit).toInt(), 0)
            background = GradientDrawable().apply {
                setColor(0x26FFFFFF)
                cornerRadius = 20f * unit
            }
        }
        findViewById<ImageView>(R.id.room_header_flame).layoutParams.also {
            it.width = (14f * unit).toInt()
            it.height = (15f * unit).toInt()
        }
        findViewById<RoomHeatValueView>(R.id.room_header_heat_value).apply {
            (layoutParams as LinearLayout.LayoutParams).marginStart = (4f * unit).toInt()
            // Setting designTextSizePx requests a layout only when the value differs.
            designTextSizePx = 12f * unit
        }
    }

    fun refreshHeatValue() {
        // Returns quietly when no channel is set or the channel yields null.
        val eventChannel = RoomStreams.eventChannel ?: return
        eventChannel.invoke()?.let { owner ->
            roomInfoView.bindOwnerInfo(owner as Snapshot)
            findViewById<TextView>(R.id.room_header_heat_value).apply {
                text = formatHeatValue(owner.heat)
            }
            // Relayout needs a measured width, so before the first layout this step is skipped.
            if (width > 0) {
                layoutHeader(width)
            }
        }
    }

    private fun requestCurrentOwnerInfo() {
        RoomStreams.ownerInfoRequest?.invoke()
    }

    /**
     * For example, 123456 gives "12.3万", 250000000 gives "2.5亿", and negative values show "0".
     * Locale.CHINA fixes the decimal separator as a point.
     */
    private fun formatHeatValue(heat: Long): String {
        return when {
            heat >= 100_000_000L -> String.format(Locale.CHINA, "%.1f亿", heat / 100_000_000.0)
            heat >= 10_000L -> String.format(Locale.CHINA, "%.1f万", heat / 10_000.0)
            else -> CommonUtils.coerceAtLeastLong(heat, 0L).toString()
        }
    }

    companion object {
        /**
         * Looks the child up from the receiver, pins it to the parent's left and top, and
         * positions it with margins. Sizes and margins are truncated toward zero when converted to
         * pixels. The child must have ConstraintLayout params, or the cast throws.
         */
        private fun View.layoutChild(
            unit: Float,
            viewId: Int,
            x: Float,
            y: Float,
            width: Float,
            height: Float,
        ) {
            val view = findViewById<View>(viewId)
            val params = view.layoutParams as ConstraintLayout.LayoutParams

            params.width = (width * unit).toInt()
            params.height = (height * unit).toInt()

            // 固定到父布局的左边和上边，再用外边距定位
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID

            params.leftMargin = (unit * x).toInt()
            params.topMargin = (unit * y).toInt()
            view.layoutParams = params
        }
    }
}
