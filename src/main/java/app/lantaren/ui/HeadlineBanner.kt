/*
 * Builds a fixed-layout headline card inside the root FrameLayout and keeps it in step with the
 * shared headline state and a queue of gift-runway announcements. refresh reads the headline from
 * CommonUtils. It either binds it through showWithText and bind, which fill the labels, price tag,
 * avatar and follow button and schedule the hide and refresh tasks, or dismisses the card once its
 * hide time has passed. enqueue feeds a bounded queue that showNext drains one entry at a time
 * into a separate runway panel found in the window's view tree, shown either as a crown SVGA
 * effect or as a skinned single line. Two counters, sequence for the card and runwaySequence for
 * the runway, are bumped on each new show or clear, so callbacks holding an older value can be
 * told apart. The message listener is registered once a live id is set, and its registration
 * follows the root view's window attachment.
 */
package app.lantaren.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.ScheduleInfoClickListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.util.AppViewport
import com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.profile.ProfileActionClickListener
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.common.imageloader.ImageLoader
import kotlin.Pair
import app.tornerix.ClaimDetails as HeadlineClaim
import app.profile.UserInfoCallback
import app.util3.CommonUtils
import app.game.room.RoomMessageListener
import app.liveroom.actions.DelayedActionRunnable
import app.tasks.TaskRunner
import isSeatGridShown.SvgaLoadCallback
import com.opensource.svgaplayer.SVGAParser

/**
 * 头条横幅：展示当前头条及倒计时，并依次播放礼物跑道播报。
 */
class HeadlineBanner(
    val rootView: View,
    val titleView: TextView,
) {
    val nameView = TextView(rootView.context)
    val countdownView = TextView(rootView.context)
    val priceView = AppCompatTextView(rootView.context, null)
    val followButton = TextView(rootView.context)
    val avatarView = ShapeableImageView(rootView.context)
    val costView = TextView(rootView.context)
    /**
     * Receives this banner; bind invalidates it whenever the headline sender changes.
     */
    val progressBar = RunwayBarView(this, rootView.context)
    /**
     * Main-looper handler on which bind posts hideTask after the headline's duration; bind and
     * dismiss both remove hideTask and refreshTask from it.
     */
    val handler = Handler(Looper.getMainLooper())
    val messageListener = RoomMessageListener(3, this)
    /**
     * Pending runway entries, oldest first; enqueue caps it at 10 entries by dropping the oldest
     * before adding.
     */
    val messageQueue = ArrayDeque<RunwayEntry>()
    val hideTask = DelayedActionRunnable(21, this)
    val refreshTask = TaskRunner(5, this)
    /**
     * Incremented by every bind and dismiss; dismiss's fade-out end action compares its captured
     * value with it and skips the reset if a newer bind or dismiss happened meanwhile.
     */
    var sequence = 0L
    /**
     * elapsedRealtime at which the bound headline expires; refresh dismisses a showing card once
     * this moment is reached.
     */
    var hideAtMillis = 0L
    /**
     * True from bind until dismiss, independent of the root view's actual visibility.
     */
    var isShowing = false
    /**
     * When set, bind and dismiss skip their slide and fade animations and call resetPosition
     * directly.
     */
    var keepShown = false
    /**
     * Invoked by updateVisibility only when the root view's visibility really changes.
     */
    var visibilityListener: LantaRenLambda? = null
    /**
     * Trimmed source room of the bound headline, or null; bind shows the follow button only when
     * it is non-null, and dismiss clears it.
     */
    var roomId: String? = null
    /**
     * Sender id of the bound headline; with ownerAvatar it decides whether bind requests user info
     * again.
     */
    var ownerId: String? = null
    /**
     * Reset to null whenever the sender changes, so each bind keeps requesting user info until it
     * is set.
     */
    @JvmField
    var ownerAvatar: Pair<Any?, Any?>? = null
    /**
     * Stays empty until setLiveId receives a non-blank id; the attach handler registers the
     * message listener only when it is non-blank.
     */
    var currentLiveId: String = ""
    /**
     * Source room of the runway entry on screen; showNext makes the runway panel clickable only
     * when it is non-null.
     */
    var sourceRoomId: String? = null
    /**
     * True while showNext has a runway entry in flight, so enqueue starts showNext only when idle.
     */
    var isBusy = false
    /**
     * Callback posted on the runway panel; clearRunway removes it from the panel and forgets it.
     */
    var pendingClear: Runnable? = null
    /**
     * Token of the current runway entry: showNext gives each entry a fresh value and clearRunway
     * bumps it, so a callback built for an earlier entry holds a value that no longer equals it.
     */
    @JvmField
    var runwaySequence = 0L

    init {
        (rootView as? FrameLayout)?.let { layout ->
            val u = AppViewport.unit(rootView.resources)
            // Starts from an empty frame so the absolute placement below is the only content.
            layout.removeAllViews()
            // A relative corner size of 0.5 on every corner turns the square avatar into a circle.
            avatarView.shapeAppearanceModel = avatarView.shapeAppearanceModel
                .toBuilder()
                .setAllCornerSizes(RelativeCornerSize(0.5f))
                .build()
            avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
            layout.background = gradient(u, 0xFF101F62.toInt(), 0xFF3165ED.toInt(), 12f)
            // The border is a stroked transparent foreground, so it draws above the children; the
            // width is clamped to 1 px when 1.2 * u rounds down to 0.
            layout.foreground = gradient(u, Color.TRANSPARENT, Color.TRANSPARENT, 12f).apply {
                val strokeWidth = (u * 1.2f).toInt()
                setStroke(if (strokeWidth >= 1) strokeWidth else 1, 0xFFD4DDFF.toInt())
            }
            layout.clipToOutline = true
            val leftEdge = View(rootView.context).apply {
                background = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(0xFF1948DF.toInt(), 0xFF244FC4.toInt(), 0xFF3466E9.toInt())
                )
            }
            // Arguments after the view are left, top, width and height in design units: a 300 by
            // 25 band across the top.
            addToLayout(layout, u, leftEdge, 0f, 0f, 300f, 25f)
            styleText(u, costView, 11.5f)
            addToLayout(layout, u, costView, 12f, 4f, 194f, 20f)
            fun label(text: String): TextView {
                return TextView(rootView.context).apply {
                    setText(text)
                    styleText(u, this, 8f)
                    // Style 1 is Typeface.BOLD.
                    setTypeface(typeface, 1)
                }
            }
            val timerLabel = label("头条倒计时")
            addToLayout(layout, u, timerLabel, 212f, 6f, 45f, 17f)
            styleText(u, countdownView, 8f)
            countdownView.setGravity(Gravity.CENTER)
            // Tabular figures give every digit the same width, so the countdown text does not
            // jitter as it changes.
            countdownView.setFontFeatureSettings("tnum")
            countdownView.background = gradient(u, Color.TRANSPARENT, Color.TRANSPARENT, 8f).apply {
                // Same 1 px minimum as the card border.
                var strokeWidth = u.toInt()
                if (strokeWidth < 1) strokeWidth = 1
                setStroke(strokeWidth, Color.WHITE)
            }
            addToLayout(layout, u, countdownView, 258f, 9f, 30f, 12f)
            addToLayout(layout, u, avatarView, 12f, 32f, 42f, 42f)
            styleText(u, nameView, 12f)
            nameView.setTypeface(nameView.getTypeface(), 1)
            addToLayout(layout, u, nameView, 69f, 33f, 76f, 22f)
            addToLayout(layout, u, progressBar, 147f, 29f, 94f, 29f)
            styleText(u, titleView, 10f)
            titleView.setPadding(0, 0, 0, 0)
            addToLayout(layout, u, titleView, 69f, 60f, 140f, 22f)
            styleText(u, priceView, 12f)
            priceView.setGravity(Gravity.CENTER)
            priceView.setTypeface(priceView.getTypeface(), 1)
            run {
                // Sizes run from 6u to 12u in 1 px steps (unit 0 is COMPLEX_UNIT_PX); clamping the
                // maximum to at least 2 keeps it above the minimum, as auto-size requires. For u =
                // 0.1 the raw values 0 and 1 become 1 and 2.
                var minAutoSize = (6 * u).toInt()
                if (minAutoSize < 1) minAutoSize = 1
                var maxAutoSize = (12 * u).toInt()
                if (maxAutoSize < 2) maxAutoSize = 2
                priceView.setAutoSizeTextTypeUniformWithConfiguration(minAutoSize, maxAutoSize, 1, 0)
            }
            priceView.background = gradient(u, 0xFFFA83DF.toInt(), 0xFFD06AFE.toInt(), 16f)
            // The padding keeps the text clear of the overlays: the coin sits at 220–232 inside
            // the tag's 216–288 span, the claim button covers 260–288, so text runs from 234 to
            // 259.
            priceView.setPadding((18 * u).toInt(), 0, (29 * u).toInt(), 0)
            addToLayout(layout, u, priceView, 216f, 55f, 72f, 27f)
            val coin = ImageView(rootView.context).apply {
                setImageResource(R.drawable.livekit_headline_coin)
            }
            addToLayout(layout, u, coin, 220f, 63f, 12f, 12f)
            val claimView = TextView(rootView.context)
            styleText(u, claimView, 15f)
            claimView.apply {
                setText("抢")
                setGravity(Gravity.CENTER)
                // Style 3 is Typeface.BOLD_ITALIC.
                setTypeface(typeface, 3)
                setShadowLayer(1.4f * u, 0f, u, 0xFF3A147B.toInt())
                setBackgroundResource(R.drawable.livekit_headline_claim)
            }.also {
                addToLayout(
                    parent = layout,
                    scale = u,
                    child = it,
                    left = 260f,
                    top = 55f,
                    width = 28f,
                    height = 27f
                )
                // The claim button and the price tag share one click handler
                val click = ProfileActionClickListener(3)
                it.setOnClickListener(click)
                priceView.setOnClickListener(click)
            }
            styleText(u, followButton, 10f)
            followButton.setText("跟随")
            followButton.setGravity(Gravity.CENTER)
            followButton.background = gradient(u, 0xFFFF36AC.toInt(), 0xFF8500CF.toInt(), 14f)
            addToLayout(layout, u, followButton, 12f, 63f, 42f, 16f)
            followButton.contentDescription = "跟随进入头条发布房间"
            // Hidden or shown by bind according to roomId; dismiss hides it again.
            followButton.setOnClickListener(ScheduleInfoClickListener(9, this))
        }
        // The message listener is held only while the banner is attached to a window.
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Re-registers on attach only once a live id exists; the remove before the add
                // mirrors setLiveId.
                if (currentLiveId.isNotBlank()) {
                    V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener)
                    V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Detaching always unregisters, whether or not a live id was ever set.
                V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener)
            }
        })
    }

    /**
     * Blank ids and repeats of the current id are ignored; a new id re-registers the listener and
     * refreshes at once.
     */
    fun setLiveId(liveId: String) {
        if (!liveId.isBlank() && currentLiveId != liveId) {
            currentLiveId = liveId
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener)
            V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener)
            refresh()
        }
    }

    fun refresh() {
        // CommonUtils.lastTime acts as an elapsedRealtime deadline: lastTime 50 000 at now 20 000
        // leaves 30 000 ms, which becomes bind's duration.
        val remainMs = CommonUtils.lastTime - SystemClock.elapsedRealtime()
        // A headline is built only when time remains and its text is non-blank.
        val launcher = CommonUtils.deviceInfo?.takeIf { remainMs > 0L && !it.text.isBlank() }
            ?.let { HeadlineClaim(it.text, it.senderId, it.nickname, it.avatar, remainMs, it.price, it.skin, it.sourceRoomId, it.skinUrl, it.claimPrice) }
        when {
            launcher != null -> showWithText(launcher.remainMs, launcher.text)
            // Without a live headline, a showing card is dismissed only once hideAtMillis has
            // passed; a card that isn't showing is left alone.
            isShowing && hideAtMillis <= SystemClock.elapsedRealtime() -> dismiss()
        }
        // Runs after either branch, including when nothing changed.
        CommonUtils.configCache?.invoke()
    }

    /**
     * Blank text is dropped. With 10 entries queued, an eleventh discards the oldest. A source
     * room that is empty after trimming, or the literal "null", is stored as null.
     */
    fun enqueue(text: String, sourceRoomId: String?, skinUrl: String?, crown: CrownInfo?) {
        val normalized = text.trim()
        if (normalized.isEmpty()) return
        if (messageQueue.size >= 10) messageQueue.removeFirst()
        messageQueue.addLast(
            RunwayEntry(
                normalized,
                sourceRoomId?.trim()?.takeIf { it.isNotEmpty() && it != "null" },
                skinUrl,
                crown
            )
        )
        // An entry arriving while one is in flight waits in the queue for a later showNext.
        if (!isBusy) showNext()
    }

    fun dismiss() {
        // Pending tasks are removed and sequence bumped before hideToken is captured, so earlier
        // fade-outs and tasks cannot act after this call.
        handler.removeCallbacks(hideTask)
        handler.removeCallbacks(refreshTask)
        sequence++
        val hideToken = sequence
        val wasShowing = isShowing
        isShowing = false
        roomId = null
        followButton.visibility = View.GONE
        rootView.animate().cancel()
        // A card that wasn't showing, is already hidden or has keepShown snaps straight to its
        // rest state.
        if (keepShown || !wasShowing || rootView.visibility != View.VISIBLE) {
            resetPosition()
            return
        }
        // Fades out and slides 12 dp left over 160 ms; the reset runs only if no bind or dismiss
        // followed.
        rootView.animate().alpha(0f)
            .translationX(-12f * rootView.resources.displayMetrics.density)
            .setDuration(160L)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction { if (hideToken == sequence) resetPosition() }
            .start()
    }

    fun bind(text: String, durationMillis: Long, animate: Boolean, forcePrice: Long?, fallbackPrice: Long) {
        // Skip the slide-in when the same headline is already on screen
        val alreadyVisible = !animate && isShowing && isVisible && titleView.text?.toString() == text
        isShowing = true
        titleView.text = text
        // Sender details are used only when the shared headline's text matches exactly; otherwise
        // the name falls back and the avatar, room and sender are empty.
        val info = CommonUtils.deviceInfo?.takeIf { it.text == text }
        val headlineName = info?.nickname.orEmpty().let { if (it.isBlank()) "全服头条" else it }
        nameView.text = headlineName
        // The price comes from forcePrice, then the shared price parsed as a number, then 0.
        val price = forcePrice ?: info?.price?.toLongOrNull() ?: 0L
        val priceText: CharSequence = if (price > 0L) {
            val pricePrefix = "TA花费"
            val priceSuffix = "金币"
            SpannableStringBuilder(pricePrefix).apply {
                val start = length
                append("${price}${priceSuffix}")
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE; only the amount and its suffix are
                // coloured.
                setSpan(ForegroundColorSpan(0xFFFFCF38.toInt()), start, length, 33)
                append("抢到的头条")
            }
        } else "全服头条"
        costView.text = priceText
        // Without a claimPrice, fallbackPrice rounds up to a multiple of 100: 250 → 300, 300 →
        // 300, 0 → 0. The upper bound is Long.MAX_VALUE - 99, so raw + 99 cannot overflow.
        val priceTag = info?.claimPrice ?: fallbackPrice.takeIf { it in 1..9223372036854775708L }?.let { raw -> ((raw + 99L) / 100L) * 100L } ?: 0L
        // A tag of 0 or less shows a dash.
        priceView.text = priceTag.takeIf { it > 0L }?.toString() ?: "—"
        priceView.contentDescription = priceTag.takeIf { it > 0L }?.let { "${it}金币抢占头条" } ?: "抢占头条"
        val senderId = info?.senderId
        // User info is requested again when the sender changes or no avatar is held yet; a blank
        // sender skips the request.
        if (ownerId != senderId || ownerAvatar == null) {
            ownerId = senderId
            ownerAvatar = null
            progressBar.invalidate()
            if (!senderId.isNullOrBlank()) {
                CommonUtils.userInfo?.invoke(senderId, UserInfoCallback(1, this, senderId))
            }
        }
        roomId = info?.sourceRoomId?.trim()?.takeIf { it.isNotEmpty() }
        followButton.visibility = if (roomId == null) View.GONE else View.VISIBLE
        val avatarUrl = info?.avatar.orEmpty()
        if (!avatarUrl.isBlank()) {
            ImageLoader.load(rootView.context, avatarView, avatarUrl, R.drawable.livekit_ic_avatar)
        } else {
            avatarView.setImageResource(R.drawable.livekit_ic_avatar)
        }
        hideAtMillis = SystemClock.elapsedRealtime() + durationMillis
        // Bumping sequence stops an earlier dismiss's fade-out from resetting this freshly bound
        // card.
        sequence++
        if (keepShown) {
            resetPosition()
        } else if (!alreadyVisible) {
            slideIn()
        }
        handler.removeCallbacks(hideTask)
        handler.removeCallbacks(refreshTask)
        // With a duration of 0 or less nothing is scheduled, and hideAtMillis is already reached,
        // so the next refresh without a headline dismisses the card.
        if (durationMillis > 0L) {
            // refreshTask runs once synchronously before the hide task is posted.
            refreshTask.run()
            handler.postDelayed(hideTask, durationMillis)
        }
    }

    fun showNext() {
        // Each call removes one entry; an empty queue clears isBusy and ends the chain.
        val item = if (messageQueue.isEmpty()) null else messageQueue.removeFirst()
        if (item == null) { isBusy = false; return }
        isBusy = true
        // A missing runway view or blank text drops the entry and tries the next one, so with no
        // runway panel in the tree the whole queue is discarded.
        val runwayRoot = rootView.rootView.findViewById<View>(R.id.panel_gift_runway) ?: run { isBusy = false; showNext(); return }
        val runwayTextView = rootView.rootView.findViewById<TextView>(R.id.tv_gift_runway) ?: run { isBusy = false; showNext(); return }
        if (item.text.isBlank()) { isBusy = false; showNext(); return }
        runwayRoot.animate().cancel(); runwayTextView.animate().cancel()
        // Fresh token, handed to the click listener, the SVGA callback and the pre-draw listeners
        // of this entry.
        val token = runwaySequence + 1
        runwaySequence = token
        sourceRoomId = item.sourceRoomId
        runwayRoot.setOnClickListener(RunwayClickListener(token, runwayRoot, this))
        runwayRoot.isClickable = sourceRoomId != null
        runwayRoot.isFocusable = sourceRoomId != null
        runwayRoot.contentDescription = if (sourceRoomId != null) "前往播报来源房间" else null
        val logo = runwayRoot.findViewById<ImageView>(R.id.iv_gift_runway_bg)
        val noCrown = item.crown == null
        // The logo and the plain text container are shown only for entries without a crown.
        logo.visibility = if (noCrown) View.VISIBLE else View.GONE
        runwayTextView.parent.let { (it as View).visibility = if (noCrown) View.VISIBLE else View.GONE }

        val crown = item.crown
        if (crown != null) {
            // Crown style: play the SVGA effect and scroll the message inside it
            val crownView = runwayRoot.findViewById<View>(R.id.gift_runway_crown)
            val crownEffect = crownView.findViewById<SVGAImageView>(R.id.gift_runway_effect)
            val crownTextView = crownView.findViewById<TextView>(R.id.gift_runway_message)
            // Biases that put the message's center at the given point of the crown
            (crownTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
                // With a percent width of 0.6, (0.5093333 - 0.3) / 0.4 ≈ 0.523 centres the message
                // at 0.5093333 of the width; vertically, offset 100 centres it at 100 / 200 = 0.5.
                horizontalBias = (0.5093333f - matchConstraintPercentWidth / 2f) / (1f - matchConstraintPercentWidth)
                verticalBias = (crown.offset / 200f - matchConstraintPercentHeight / 2f) / (1f - matchConstraintPercentHeight)
            }.also { crownTextView.layoutParams = it }
            // Line breaks become spaces so the message stays on one line.
            crownTextView.text = item.text.replace("\n", " ").replace("\r", " ")
            crownTextView.isSelected = true
            crownEffect.loops = 0
            crownView.visibility = View.VISIBLE
            runwayRoot.alpha = 1f
            runwayRoot.translationY = 0f
            runwayRoot.visibility = View.VISIBLE
            runwayRoot.bringToFront()
            SVGAParser(runwayRoot.context).also {
                // The asset path comes from the crown name; the callback gets this entry's token
                // and both views.
                it.decodeFromAssets("gift_runway/${crown.name}.svga", SvgaLoadCallback().apply { this.token = token; this.banner = this@HeadlineBanner; this.effectView = crownEffect; this.runwayView = runwayRoot })
            }
            // The slide-in runnable runs once, just before the panel's next draw.
            OneShotPreDrawListener.add(runwayRoot, SlideInRunnable(runwayRoot, token, this, runwayRoot))
            return
        }

        // Clears any pending Glide load on the reused logo; a skin URL then loads over the default
        // background, which also serves as placeholder and error image.
        Glide.with(logo).clear(logo)
        logo.setImageResource(R.drawable.bg_gift_runway)
        item.skinUrl?.let { Glide.with(logo).load(it).placeholder(R.drawable.bg_gift_runway).error(R.drawable.bg_gift_runway).into(logo) }
        runwayTextView.text = item.text.replace("\n", " ").replace("\r", " ")
        runwayTextView.ellipsize = null
        runwayTextView.layoutParams = runwayTextView.layoutParams.apply {
            // The view is sized to its full single line, rounded up plus 2 px: a desired width of
            // 173.2 px gives 176.
            width = Math.ceil(Layout.getDesiredWidth(runwayTextView.text, runwayTextView.paint).toDouble()).toInt() + 2
        }
        // The panel is made visible but fully transparent, so it is laid out before
        // ScrollTextPreDrawListener runs for this token.
        runwayRoot.alpha = 0f; runwayRoot.visibility = View.VISIBLE
        runwayRoot.bringToFront()
        runwayRoot.viewTreeObserver.addOnPreDrawListener(
            ScrollTextPreDrawListener(runwayRoot, this@HeadlineBanner, token, runwayTextView)
        )
    }

    fun showWithText(remainMs: Long, text: String) {
        val t = text.trim()
        // Text is trimmed first; empty text or no remaining time dismisses instead of binding.
        if (t.isEmpty() || remainMs <= 0L) dismiss() else bind(t, remainMs, false, null, 0L)
    }

    fun clearRunway() {
        // runwaySequence is bumped even when the panel is missing and the method returns early.
        sourceRoomId = null; runwaySequence++
        val root = rootView.rootView.findViewById<View>(R.id.panel_gift_runway) ?: return
        pendingClear?.let { root.removeCallbacks(it) }; pendingClear = null
        root.setOnClickListener(null); root.isClickable = false; root.isFocusable = false; root.contentDescription = null
        val tv = rootView.rootView.findViewById<TextView>(R.id.tv_gift_runway)
        root.animate().cancel(); tv?.animate()?.cancel()
        root.visibility = View.GONE; root.translationX = 0f
        root.findViewById<View>(R.id.gift_runway_crown).visibility = View.GONE
        root.findViewById<TextView>(R.id.gift_runway_message).isSelected = false
        // Stops the SVGA effect and drops its loaded item, so the next crown entry decodes afresh.
        root.findViewById<SVGAImageView>(R.id.gift_runway_effect).apply { stopAnimation(true); setVideoItem(null) }
        tv?.translationX = 0f
    }

    fun resetPosition() {
        // Cancelling first stops a running animation from overwriting the restored translation and
        // alpha.
        rootView.animate().cancel()
        updateVisibility(false)
        rootView.translationX = 0f; rootView.alpha = 1f
    }

    fun gradient(scale: Float, startColor: Int, endColor: Int, radius: Float) =
        GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(startColor, endColor)).apply { cornerRadius = radius * scale }

    fun styleText(scale: Float, textView: TextView, size: Float) {
        textView.apply {
            // Sizes are in raw pixels because callers pass already-scaled values; every styled
            // view is one line, ellipsized at the end.
            setTextColor(Color.WHITE); setTextSize(TypedValue.COMPLEX_UNIT_PX, size * scale)
            includeFontPadding = false; gravity = Gravity.CENTER_VERTICAL; maxLines = 1; ellipsize = TextUtils.TruncateAt.END
        }
    }

    fun slideIn() {
        // Starts 18 dp to the right and transparent, then eases in over 240 ms.
        rootView.animate().cancel()
        rootView.translationX = 18f * rootView.resources.displayMetrics.density
        rootView.alpha = 0f
        updateVisibility(true)
        rootView.animate().alpha(1f).translationX(0f).setDuration(240L)
            .setInterpolator(DecelerateInterpolator()).start()
    }

    fun updateVisibility(visible: Boolean) {
        // Returning early on no change keeps visibilityListener from firing for repeated calls.
        if (visible == isVisible) return
        rootView.visibility = if (visible) View.VISIBLE else View.GONE
        visibilityListener?.invoke(visible)
    }

    val isVisible: Boolean get() = rootView.visibility == View.VISIBLE

    companion object {
        /**
         * Scaled values are truncated: a 42-unit width at scale 2.75 gives 115.5, placed as 115
         * px.
         */
        fun addToLayout(parent: FrameLayout, scale: Float, child: View, left: Float, top: Float, width: Float, height: Float) {
            parent.addView(child, FrameLayout.LayoutParams((width * scale).toInt(), (height * scale).toInt()).apply {
                leftMargin = (left * scale).toInt(); topMargin = (top * scale).toInt()
            })
        }
    }
}
