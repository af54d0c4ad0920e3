package app.callbacks2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.lantaren.ui.ClickDispatcher
import app.liveroom.actions.LongClickHandler
import app.seat.SeatClickHandler
import app.seat.SeatGridObserverManager
import app.tornerix.SeatInfoConverter
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import gift.playback.DeferredAction
import gift.playback.LayoutChangeDispatcher
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import java.lang.ref.WeakReference
import java.net.URL

/**
 * One cell of the room's seat grid: the seated user's avatar inside the user's avatar frame (an
 * SVGA movie from [SeatCache.frameUrls]) and the name, or the seat number on an empty seat. A tap
 * goes through the seat checks of ClickDispatcher to [handleSeatClick], a long press to
 * [showSeatMenu]; both hand the seat to the grid's observers, which open the seat's action sheet.
 */
class SeatGridItemView(
    context: Context,
    val observerRegistry: SeatGridObserverManager?,
    seatInfo: SeatInfo?,
) : FrameLayout(context) {
    /** The seat index the cell shows; the grid may remap it from the display position. */
    @JvmField var seatIndex: Int = seatInfo?.index ?: -1

    /** The display position the cell was created for. */
    @JvmField var position: Int = seatInfo?.index ?: -1

    var seatInfo: SeatInfo? = seatInfo
        private set

    val seat: SeatInfo? get() = seatInfo

    /** The frame url whose movie is loading or shown; a late result for another url is dropped. */
    @JvmField var pendingId: String? = null

    /** True while the frame movie loads. */
    @JvmField var animating = false

    /** The avatar's place inside the frame, parsed from the movie; null draws the avatar full size. */
    @JvmField var frameInfo: InnerGeometry? = null

    lateinit var svgaFrame: SVGAImageView

    private var gameMode = false
    private val density = resources.displayMetrics.density
    private val cellSize = (64 * density).toInt()
    private val avatarView = ImageView(context)
    private val nameView = TextView(context)

    init {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.gravity = Gravity.CENTER_HORIZONTAL
        val box = FrameLayout(context)
        avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
        box.addView(avatarView, LayoutParams(cellSize, cellSize, Gravity.CENTER))
        svgaFrame = SVGAImageView(context)
        svgaFrame.visibility = View.GONE
        // The frame is started once it is laid out with a size (LayoutChangeDispatcher kind 10).
        svgaFrame.addOnLayoutChangeListener(LayoutChangeDispatcher(10, this))
        box.addView(svgaFrame, LayoutParams(cellSize, cellSize, Gravity.CENTER))
        column.addView(box, LinearLayout.LayoutParams(cellSize, cellSize))
        nameView.setTextColor(Color.WHITE)
        nameView.textSize = 11f
        nameView.maxLines = 1
        nameView.gravity = Gravity.CENTER
        column.addView(nameView, LinearLayout.LayoutParams(cellSize, LinearLayout.LayoutParams.WRAP_CONTENT))
        addView(column, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setOnClickListener(ClickDispatcher(SEAT_CLICK, this, context))
        setOnLongClickListener(LongClickHandler(3, this))
        bind(seatInfo)
    }

    /** In game layout the names are hidden, leaving room for the game. */
    fun setGameMode(game: Boolean) {
        gameMode = game
        nameView.visibility = if (game) View.GONE else View.VISIBLE
    }

    /** Shows the seat: its user and frame, or the empty seat with its number (a lock when locked). */
    fun bind(info: SeatInfo?) {
        seatInfo = info
        val user = info?.userInfo
        val userId = user?.userID
        if (user == null || userId.isNullOrEmpty()) {
            Glide.with(this).clear(avatarView)
            avatarView.setImageDrawable(emptySeatDrawable(info?.isLocked == true))
            nameView.text = if (info?.isLocked == true) "\uD83D\uDD12" else (seatIndex + 1).toString()
            clearFrame()
            return
        }
        nameView.text = user.userName.ifEmpty { userId }
        Glide.with(this).load(user.avatarURL).circleCrop().into(avatarView)
        val frameUrl = SeatCache.frameUrls[userId]
        if (frameUrl.isNullOrBlank()) {
            clearFrame()
        } else if (frameUrl != pendingId) {
            loadFrame(userId, frameUrl)
        }
    }

    /** A tap that passed the seat checks: every observer of the grid gets the seat. */
    fun handleSeatClick(view: View, info: SeatInfo?) {
        if (info == null) return
        val tuiSeat = SeatInfoConverter.toTuiSeatInfo(info)
        val registry = observerRegistry ?: return
        for (entry in registry.observers) {
            val observer = (if (entry is WeakReference<*>) entry.get() else entry) ?: continue
            SeatClickHandler(view, tuiSeat).invoke(observer)
        }
    }

    /** A long press opens the same seat sheet as a tap, without the pick and hint checks. */
    fun showSeatMenu(view: View, info: SeatInfo?) {
        handleSeatClick(view, info)
    }

    /** Sizes and places the avatar to the frame's inner circle, or full size without a frame. */
    fun refreshFrame() {
        val geometry = frameInfo
        val params = avatarView.layoutParams as LayoutParams
        if (geometry == null || svgaFrame.visibility != View.VISIBLE) {
            params.width = cellSize
            params.height = cellSize
            avatarView.translationX = 0f
            avatarView.translationY = 0f
        } else {
            val side = (cellSize * geometry.diameter).toInt()
            params.width = side
            params.height = side
            avatarView.translationX = cellSize * geometry.offsetX
            avatarView.translationY = cellSize * geometry.offsetY
        }
        avatarView.layoutParams = params
        // A cached first frame stands in while the movie loads.
        val cached = pendingId?.let { FileCache.cache.get(it) }
        if (cached != null && !svgaFrame.isAnimating) {
            svgaFrame.setImageBitmap(cached.bitmap)
        }
    }

    /** Shows the frame view; it starts now if laid out, or (restart) after the next frame. */
    fun showFrame(svga: SVGAImageView, restart: Boolean) {
        svga.visibility = View.VISIBLE
        refreshFrame()
        if (svga.width > 0 && svga.height > 0) {
            if (restart) svga.post(DeferredAction(4, this, svga, true)) else playSvga(svga, false)
        }
    }

    /** Starts the frame movie unless it runs; restart stops it first so it begins again. */
    fun playSvga(svga: SVGAImageView, restart: Boolean) {
        if (restart) {
            svga.stopAnimation(false)
        } else if (svga.isAnimating) {
            return
        }
        svga.startAnimation()
    }

    private fun loadFrame(userId: String, frameUrl: String) {
        pendingId = frameUrl
        frameInfo = FileCache.cache.get(frameUrl)?.frameInfo
        animating = true
        svgaFrame.visibility = View.VISIBLE
        refreshFrame()
        val onLoaded = ObvaRiaLambda(seatIndex, this, userId, frameUrl)
        val url = runCatching { URL(frameUrl) }.getOrNull()
        if (url == null) {
            onLoaded.invoke(null)
            return
        }
        SVGAParser.shareParser().decodeFromURL(url, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) = onLoaded.invoke(videoItem)

            override fun onError() = onLoaded.invoke(null)
        })
    }

    private fun clearFrame() {
        pendingId = null
        frameInfo = null
        animating = false
        svgaFrame.stopAnimation(true)
        svgaFrame.setImageDrawable(null)
        svgaFrame.visibility = View.GONE
        refreshFrame()
    }

    private fun emptySeatDrawable(locked: Boolean): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        drawable.setColor(if (locked) 0x66FF5252 else 0x33FFFFFF)
        drawable.setStroke((1 * density).toInt(), 0x99FFFFFF.toInt())
        return drawable
    }

    companion object {
        /** ClickDispatcher's seat branch (its last, taken by any type it does not list). */
        const val SEAT_CLICK = 29
    }
}
