package io.trtc.tuikit.atomicxcore.impl.view.call.grid

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.GestureDetector
import android.view.View
import android.widget.FrameLayout
import io.trtc.tuikit.atomicxcore.api.call.CallStore
import io.trtc.tuikit.atomicxcore.api.device.NetworkQuality
import io.trtc.tuikit.atomicxcore.api.view.VolumeLevel
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger
import io.trtc.tuikit.atomicxcore.impl.view.call.CallParticipantView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The group call's grid: one CallParticipantView for each participant still in the call, in the
 * order they arrive, laid out in rows. One participant fills the grid, two share it half and half,
 * more go three to a row in square cells. A tap on a cell gives that participant a full-width row
 * on top; a second tap on it gives the grid back.
 */
class CallGridView(context: Context) : FrameLayout(context) {
    private val logger: RtcLogger = RtcLogger("AtomicXCore-Call", "CallGridView")
    private val items = ArrayList<GridItem>()
    private var enlargedKey = ""
    private var waitingAnimationPath = ""
    private var participantAvatars: Map<String, String> = emptyMap()
    private var volumeLevelIcons: Map<VolumeLevel, String> = emptyMap()
    private var networkQualityIcons: Map<NetworkQuality, String> = emptyMap()
    private var attachJob: Job? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachJob?.cancel()
        attachJob = CoroutineScope(Dispatchers.Main).launch {
            CallStore.shared.observerState.allParticipants.collect(ParticipantIdCollector(this@CallGridView))
        }
    }

    override fun onDetachedFromWindow() {
        attachJob?.cancel()
        super.onDetachedFromWindow()
    }

    fun setWaitingAnimation(path: String) {
        waitingAnimationPath = path
        items.forEach { it.view?.setWaitingAnimation(path) }
    }

    fun setParticipantsAvatar(avatars: Map<String, String>) {
        participantAvatars = avatars
        items.forEach { it.view?.setParticipantsAvatar(avatars) }
    }

    fun setVolumeLevelIcons(icons: Map<VolumeLevel, String>) {
        volumeLevelIcons = icons
        items.forEach { it.view?.setVolumeLevelIcons(icons) }
    }

    fun setNetworkQualityIcons(icons: Map<NetworkQuality, String>) {
        networkQualityIcons = icons
        items.forEach { it.view?.setNetworkQualityIcons(icons) }
    }

    /** Keeps one cell per ID: cells of IDs that left are removed, new IDs get a cell at the end. */
    fun updateParticipantIds(ids: Set<String>) {
        logger.sendLog(0, "updateParticipantIds: $ids")
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.key !in ids) {
                removeView(item.view)
                iterator.remove()
            }
        }
        if (enlargedKey !in ids) {
            enlargedKey = ""
        }
        for (id in ids) {
            if (items.any { it.key == id }) continue
            items.add(createItem(id))
        }
        requestLayout()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createItem(id: String): GridItem {
        val item = GridItem()
        item.key = id
        val view = CallParticipantView(context, id)
        view.setWaitingAnimation(waitingAnimationPath)
        view.setParticipantsAvatar(participantAvatars)
        view.setVolumeLevelIcons(volumeLevelIcons)
        view.setNetworkQualityIcons(networkQualityIcons)
        item.view = view
        val detector = GestureDetector(context, GridTapListener(item))
        view.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
        view.setOnClickListener { a(this, item, it) }
        addView(view)
        return item
    }

    /** The rows the cells are laid out in, each with its type and its items. */
    private fun rows(): List<Pair<GridLayoutType, List<GridItem>>> {
        val rows = ArrayList<Pair<GridLayoutType, List<GridItem>>>()
        if (items.size == 1) {
            rows.add(GridLayoutType.FULL_WIDTH to items.toList())
            return rows
        }
        if (items.size == 2 && enlargedKey.isEmpty()) {
            rows.add(GridLayoutType.FIFTY_FIFTY to items.toList())
            return rows
        }
        val rest = items.filter { it.key != enlargedKey }
        if (rest.size < items.size) {
            rows.add(GridLayoutType.FULL_WIDTH to items.filter { it.key == enlargedKey })
        }
        for (chunk in rest.chunked(3)) {
            rows.add((if (chunk.size == 3) GridLayoutType.THREE_ONE_THIRDS else GridLayoutType.ONE_THIRD) to chunk)
        }
        return rows
    }

    /** Each item's cell in this view's coordinates for the given width and height. */
    private fun cells(width: Int, height: Int): Map<GridItem, Rect> {
        val cells = HashMap<GridItem, Rect>()
        var top = 0
        for ((type, rowItems) in rows()) {
            when (type) {
                GridLayoutType.FULL_WIDTH -> {
                    val rowHeight = if (items.size == 1) height else width
                    cells[rowItems[0]] = Rect(0, top, width, top + rowHeight)
                    top += rowHeight
                }
                GridLayoutType.FIFTY_FIFTY -> {
                    val half = width / 2
                    rowItems.forEachIndexed { i, item -> cells[item] = Rect(i * half, top, (i + 1) * half, top + half) }
                    top += half
                }
                else -> {
                    val third = width / 3
                    rowItems.forEachIndexed { i, item -> cells[item] = Rect(i * third, top, (i + 1) * third, top + third) }
                    top += third
                }
            }
        }
        return cells
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        for ((item, rect) in cells(width, height)) {
            item.view?.measure(
                MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for ((item, rect) in cells(right - left, bottom - top)) {
            item.view?.layout(rect.left, rect.top, rect.right, rect.bottom)
        }
    }

    companion object {
        @JvmStatic
        fun updateParticipantIds(grid: CallGridView, ids: Set<String>) = grid.updateParticipantIds(ids)

        /** A tap on an item's cell: it gets the full-width row, or gives it back when it has it. */
        @JvmStatic
        fun a(grid: CallGridView, item: GridItem, view: View) {
            if (grid.items.size < 2) return
            grid.enlargedKey = if (grid.enlargedKey == item.key) "" else item.key
            grid.logger.sendLog(0, "tap on ${view.hashCode()}, enlarged participant: ${grid.enlargedKey}")
            grid.requestLayout()
        }
    }
}

/** The grid and its cell under the names their click handler uses. */
typealias i = CallGridView
typealias e_2 = GridItem
