/*
 * Shows a full-screen editor where the current user writes a short text, picks a blue or pink skin
 * and bids a price in steps of 100 for a room headline. onCreate builds the layout, then loads the
 * current price for the room. loadCurrentFly and updateCurrent feed the price and a protection
 * deadline into shared fields. refreshUi and startTicking redraw the screen from those fields.
 * finish plays an exit animation on the overlay holder, and while it is paused, touches are
 * swallowed and every control stays disabled.
 */
package com.brinobex.voice.lantaren.fly

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import app.room.BaseFullscreenActivity
import app.room.RoomManager
import app.talent.ClickDispatcher
import app.ui.BaselineAligner
import app.ui.FontApplier
import app.ui.TextChangeListener
import app.game.room.RoomMessageListener
import app.wallet.withdraw.GlowDrawable
import app.norbetra.DispatchRunnable
import broadcast.SheetLayoutListener
import broadcast.PendingHeadlineStore
import broadcast.FlyActivityClickListener
import broadcast.FlyBalanceLoader
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.util.AppViewport
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.FlyCurrentDto
import com.brinobex.voice.core.network.SendFlyRequest
import com.brinobex.voice.lantaren.sheet.RoomSheetLayout
import ixnoza.ui.IxnoZaView
import kotlinx.coroutines.launch
import motion.MotionCurve
import app.moment.comment.MomentUtils
import kotlin.math.roundToInt

class LantaRenFlyActivity : BaseFullscreenActivity() {

    /**
     * Only startTicking posts to this handler, and onDestroy clears it, so no tick runs after the
     * activity is destroyed.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField var overlayHolder: IxnoZaView? = null
    /**
     * Holds the last room price state; nextPrice is the raw minimum bid, and refreshUi rounds it
     * up before showing it.
     */
    @JvmField var currentFly = FlyCurrentDto()
    @JvmField var currentUserId: String? = null
    /**
     * When set, the editor is locked to this earlier request. Its text, skin and bid are restored,
     * price reloads are skipped, and publishing stays allowed for it even without a valid new
     * price.
     */
    @JvmField var pendingRequest: SendFlyRequest? = null
    @JvmField var selectedSkin: String = "BLUE"
    /**
     * Always kept as a multiple of 100 by the rounding in setupLayout and updateCurrent, and the
     * plus button only adds 100 at a time.
     */
    @JvmField var bidPrice: Long = 0L
    /**
     * Absolute wall-clock deadline in milliseconds; 0 means no protection period is running.
     */
    var protectUntilMs = 0L
    @JvmField var finishing = false
    @JvmField var priceLoading = false
    @JvmField var priceFailed = false
    /**
     * Raised by each loadCurrentFly call, so a response that comes back after a newer call has
     * started is dropped.
     */
    var requestSeq = 0
    val messageListener = RoomMessageListener(4, this)

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // While the exit animation runs, every touch is consumed, so no button can fire twice
        // during the fade-out.
        if (overlayHolder?.paused == true) return true
        return super.dispatchTouchEvent(event)
    }

    override fun finish() {
        val holder = overlayHolder
        // Before setupLayout, or after showLevelRequired clears the holder, there is nothing to
        // animate, so the activity closes at once.
        if (holder == null || isDestroyed) {
            super.finish()
            return
        }
        if (currentFocus != null) {
            WindowInsetsControllerCompat(window, window.decorView).hide(WindowInsetsCompat.Type.ime())
        }
        val exit = { super.finish() }
        // A second finish() while the holder is already paused does nothing; only the first call's
        // end action closes the activity.
        if (!holder.paused) {
            holder.paused = true
            (holder.primary as View).animate().cancel()
            (holder.secondary as View).animate().cancel()
            // Without animations, or if the view is not attached, the end action would never run,
            // so the activity exits directly.
            if (holder.areAnimationsEnabled() && (holder.primary as View).isAttachedToWindow) {
                (holder.secondary as View).animate().scaleX(0.96f).scaleY(0.96f)
                        .translationY(16 * (holder.primary as View).resources.displayMetrics.density).setDuration(180L)
                        .setInterpolator(MotionCurve(0)).start()
                (holder.primary as View).animate().alpha(0f).setDuration(180L).setInterpolator(MotionCurve(0))
                        .withEndAction { exit() }.start()
            } else {
                exit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The user id is captured once here; isOwnRoom later compares it with the live session to
        // detect a change of user.
        currentUserId = (application as VoiceApplication).container.sessionStore.session?.userId
        val roomId = getRoomId()
        // With no room from the intent or RoomManager, finish() runs before any layout exists, so
        // it takes the plain super.finish() path.
        if (roomId == null || roomId.isBlank()) {
            AppToast.show(R.string.ui_fly_room_only)
            finish()
            return
        }

        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        // Registered before layout and removed in onDestroy, so the listener lives exactly as long
        // as the activity.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener)
        lifecycleScope.launch {
            // Layout must come first, because loadCurrentFly calls refreshUi, which looks up the
            // editor views.
            setupLayout()
            loadCurrentFly(roomId)
        }
    }

    override fun onDestroy() {
        // Drops the pending end action and cancels both animations, so the exit callback is not
        // left on views of a destroyed activity.
        overlayHolder?.let {
            (it.primary as View).animate().withEndAction(null).cancel()
            (it.secondary as View).animate().cancel()
        }
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener)
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun setupLayout() {
        setContentView(R.layout.dialog_room_fly_editor)
        val root = findViewById<View>(R.id.overlay_root)
        val panel = root.findViewById<RoomSheetLayout>(R.id.sheet_fly)

        // Takes the smaller of the viewport unit and the sheet height divided by 616, so a sheet
        // 616 units tall always fits that height.
        val scale = minOf(
            AppViewport.unit(root.resources),
            root.resources.getDimensionPixelSize(R.dimen.voice_room_list_sheet_height) / 616f,
        )
        // Example: scale 2.5 gives a width of 1100 px and a ratio of 2.5. That means a top margin
        // of 50, a height limit of 1540, a 110 px close circle and an 80 px icon.
        val flyWidth = (440 * scale).toInt()
        val flyRatio = flyWidth / 440f
        // The tree is scaled by the pixel width over 440 dp. With density 2.75 and width 1100 that
        // is 1100 / 1210, about 0.91.
        MomentUtils.scaleViewTree(panel, flyWidth / (panel.resources.displayMetrics.density * 440f))
        panel.layoutParams = FrameLayout.LayoutParams(flyWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER).apply {
            topMargin = (20 * flyRatio).roundToInt()
        }
        panel.contentHeightLimit = (616 * flyRatio).roundToInt()
        val art = BitmapFactory.decodeResource(root.resources, R.drawable.room_fly_broadcast_art)
        panel.background = GlowDrawable(art)

        val close = root.findViewById<FrameLayout>(R.id.btn_fly_close)
        val circle = (44 * flyRatio).roundToInt()
        close.layoutParams = FrameLayout.LayoutParams(circle, circle)
        val closeIcon = close.getChildAt(0)
        val icon = (32 * flyRatio).roundToInt()
        closeIcon.layoutParams = FrameLayout.LayoutParams(icon, icon, Gravity.CENTER)

        // The same listener class is attached to the panel and to the root, told apart only by the
        // last integer.
        panel.addOnLayoutChangeListener(SheetLayoutListener(
                close,
                panel,
                flyRatio,
                0
        ))
        root.addOnLayoutChangeListener(SheetLayoutListener(
                close,
                panel,
                flyRatio,
                1
        ))
        // Publish and cancel use weight 900; the text fields and labels below use 500.
        intArrayOf(R.id.btn_fly_publish, R.id.btn_fly_cancel).forEach {
            root.findViewById<TextView>(it).typeface = FontApplier.typefaceFor(900, false)
        }
        intArrayOf(R.id.et_fly_text, R.id.et_fly_bid, R.id.btn_fly_rules, R.id.tv_fly_count, R.id.tv_fly_balance, R.id.btn_fly_recharge).forEach {
            root.findViewById<TextView>(it).typeface = FontApplier.typefaceFor(500, false)
        }
        val balance = root.findViewById<TextView>(R.id.tv_fly_balance)
        val recharge = root.findViewById<TextView>(R.id.btn_fly_recharge)
        val bidPriceView = root.findViewById<TextView>(R.id.et_fly_bid)
        root.viewTreeObserver.addOnPreDrawListener(BaselineAligner(balance, IntArray(2), arrayOf(recharge, bidPriceView), IntArray(2)))

        val holder = IxnoZaView(root)
        // Entry animation: the root fades from 0 to 1 while the panel grows from 97% and slides up
        // 12 dp, both over 200 ms.
        if (holder.areAnimationsEnabled()) {
            val density = root.resources.displayMetrics.density
            root.alpha = 0f
            (holder.secondary as View).scaleX = 0.97f
            (holder.secondary as View).scaleY = 0.97f
            (holder.secondary as View).translationY = 12f * density
            root.animate().alpha(1f).setDuration(200)
                    .setInterpolator(MotionCurve(2)).start()
            (holder.secondary as View).animate().scaleX(1f).scaleY(1f).translationY(0f)
                    .setDuration(200).setInterpolator(MotionCurve(2)).start()
        }
        // Stored only after the views exist, so finish() and dispatchTouchEvent work on a complete
        // layout.
        overlayHolder = holder

        // These buttons share one click listener class, each with its own integer.
        findViewById<View>(R.id.btn_fly_cancel).setOnClickListener(FlyActivityClickListener(this, 6))
        findViewById<View>(R.id.btn_fly_close).setOnClickListener(FlyActivityClickListener(this, 8))
        findViewById<View>(R.id.btn_fly_recharge).setOnClickListener(FlyActivityClickListener(this, 9))
        findViewById<View>(R.id.btn_fly_skin_blue).setOnClickListener(FlyActivityClickListener(this, 10))
        findViewById<View>(R.id.btn_fly_skin_pink).setOnClickListener(FlyActivityClickListener(this, 11))

        val bid = findViewById<TextView>(R.id.et_fly_bid)
        // Round up to the next multiple of 100; out-of-range prices become 0.
        bidPrice = maxOf(bidPrice, currentFly.nextPrice).let {
            // The upper bound is the largest multiple of 100 that fits in a Long, so rounding up
            // cannot overflow. Example: 1250 becomes 1300, 1300 stays 1300, and 0 or a negative
            // value becomes 0.
            if (it > 0L && it <= 9223372036854775800L) {
                val rest = it % 100L
                if (rest != 0L) it + (100L - rest) else it
            } else {
                0L
            }
        }
        bid.text = bidPrice.toString()
        // Only raises the bid; refreshUi disables this button when another 100 would pass the cap
        // or when the price is not usable.
        findViewById<View>(R.id.btn_fly_plus).setOnClickListener {
            bidPrice += 100L
            bid.text = bidPrice.toString()
            refreshUi()
        }
        findViewById<View>(R.id.tv_fly_price).setOnClickListener(FlyActivityClickListener(this, 1))
        refreshSkin()
        lifecycleScope.launch { FlyBalanceLoader(this@LantaRenFlyActivity).load() }
        findViewById<View>(R.id.btn_fly_rules).setOnClickListener(FlyActivityClickListener(this, 2))
        root.setOnClickListener(FlyActivityClickListener(this, 3))

        val input = root.findViewById<EditText>(R.id.et_fly_text)
        val scrollView = root.findViewById<ScrollView>(R.id.fly_editor_scroll)
        val content = scrollView.getChildAt(0)
        // The original height is restored whenever the keyboard hides.
        val initialHeight = content.layoutParams.height
        var keyboardInset = 0
        var keyboardShownBefore = false
        val gap = (8 * root.resources.displayMetrics.density).toInt()
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            val keyboard = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navigation = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // The navigation bar height is subtracted because the keyboard inset includes it.
            // Example: keyboard 900 and bar 130 give 770, so the padding becomes 770 plus the gap.
            keyboardInset = maxOf(0, keyboard - navigation)
            root.updatePadding(bottom = if (keyboardInset > 0) keyboardInset + gap else 0)
            content.updateLayoutParams {
                // WRAP_CONTENT lets the content shrink into the padded space while the keyboard is
                // up.
                height = if (keyboardInset > 0) ViewGroup.LayoutParams.WRAP_CONTENT else initialHeight
            }
            insets
        }
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val keyboardShown = keyboardInset > 0
            // Acts only when the keyboard goes from hidden to shown or back, not on every layout
            // pass.
            if (keyboardShown != keyboardShownBefore) {
                keyboardShownBefore = keyboardShown
                if (keyboardShown && input.hasFocus()) {
                    // The scroll target brings the input's bottom plus the gap into view, and is
                    // clamped at 0 when the input is already visible.
                    scrollView.post { scrollView.smoothScrollTo(0, maxOf(0, input.bottom + gap - scrollView.height)) }
                }
            }
        }
        // Forces a first inset pass so the padding is right even if the keyboard is already open.
        ViewCompat.requestApplyInsets(root)

        val fly = findViewById<EditText>(R.id.et_fly_text)
        getSharedPreferences("yd_fly_draft", MODE_PRIVATE).edit().remove("text").apply()
        // A pending request comes first; otherwise the stored application for this user and room
        // is used, if there is one.
        val locked = pendingRequest ?: currentUserId?.let { userId ->
            getRoomId()?.let { roomId -> getFlyStore().applications[Pair(userId, roomId)] }
        }
        if (locked != null) {
            // A pending request keeps its exact amount, while a stored application can only raise
            // the current bid.
            bidPrice = if (pendingRequest != null) locked.bidPrice ?: locked.expectedPrice
            else maxOf(bidPrice, locked.bidPrice ?: locked.expectedPrice)
            selectedSkin = locked.skin ?: "BLUE"
            bid.text = bidPrice.toString()
            refreshSkin()
        }
        fly.setText(locked?.text.orEmpty())
        fly.setSelection(fly.text.length)
        // The text listener gets this activity and the integer 7, which is also passed to the
        // publish button's listener.
        fly.addTextChangedListener(
                TextChangeListener(
                        this,
                        7
                )
        )
        findViewById<View>(R.id.btn_fly_clear).setOnClickListener(
                ClickDispatcher(
                        25,
                        fly
                )
        )
        findViewById<View>(R.id.btn_fly_publish).setOnClickListener(FlyActivityClickListener(this, 7))

        refreshUi()
        // Clears any earlier tick, redraws, and schedules the countdown if protection time
        // remains.
        startTicking()
    }

    suspend fun loadCurrentFly(roomId: String) {
        // A pending request keeps its locked price, and a closing or paused screen needs no
        // refresh, so no request is made.
        if (pendingRequest != null || finishing || overlayHolder?.paused == true) return
        val seq = ++requestSeq
        priceLoading = true
        refreshUi()
        // A cancelled coroutine is rethrown so lifecycle cancellation still works. Any other
        // failure becomes null and marks the price as failed.
        val envelope = runCatching {
            (application as VoiceApplication).container.flyApi
                    .current(roomId)
        }.onFailure { if (it is kotlin.coroutines.cancellation.CancellationException) throw it }.getOrNull()
        // A newer call has started, so this stale result is dropped without touching any state.
        if (seq != requestSeq) return
        priceLoading = false
        // If the session user has changed or the screen is closing, the result is not applied and
        // the price shows as failed.
        if (!isOwnRoom() || finishing || overlayHolder?.paused == true) {
            priceFailed = true
            refreshUi()
            return
        }
        // Only a response with code 0 counts; any other code, or missing data, counts as a
        // failure.
        val dto = envelope?.takeIf { it.code == 0 }?.data
        priceFailed = dto == null
        if (dto != null) {
            if (dto.muted) {
                AppToast.show(R.string.ui_room_muted)
                finish()
                return
            }
            // The price is still stored, but the editor is swapped for the level dialog and no
            // refresh follows, because its views are gone.
            if (!dto.qualified) {
                updateCurrent(dto)
                showLevelRequired()
                return
            }
            updateCurrent(dto)
        }
        refreshUi()
        startTicking()
    }

    fun updateCurrent(dto: FlyCurrentDto) {
        currentFly = dto
        // Round up to the next multiple of 100; out-of-range prices become 0.
        bidPrice = maxOf(bidPrice, dto.nextPrice).let {
            if (it > 0L && it <= 9223372036854775800L) {
                val rest = it % 100L
                if (rest != 0L) it + (100L - rest) else it
            } else {
                0L
            }
        }
        findViewById<TextView>(R.id.et_fly_bid)?.let {
            // The field is written only when the value changes, so text listeners are not
            // triggered for nothing.
            if (it.text.toString() != bidPrice.toString()) it.text = bidPrice.toString()
        }
        // Turns the relative time left into a deadline. Example: 5000 ms left at time T gives T +
        // 5000.
        protectUntilMs = if (dto.protectRemainMs > 0L) System.currentTimeMillis() + dto.protectRemainMs else 0L
    }

    fun showLevelRequired() {
        overlayHolder?.let {
            (it.primary as View).animate().withEndAction(null).cancel()
            (it.secondary as View).animate().cancel()
        }
        // With the holder cleared, finish() closes at once and touches are no longer blocked.
        overlayHolder = null
        setContentView(R.layout.lanhu_037)
        findViewById<View>(R.id.overlay_root).setOnClickListener(FlyActivityClickListener(this, 0))
        findViewById<View?>(R.id.btn_no)?.setOnClickListener(FlyActivityClickListener(this, 4))
        // The message is filled from the required level and amount in currentFly.
        findViewById<TextView?>(R.id.tv_dialog_msg)?.text = getString(R.string.ui_fly_need_level, currentFly.minWealthLevel, currentFly.minWealth.toString())
        findViewById<View?>(R.id.btn_yes)?.setOnClickListener(FlyActivityClickListener(this, 5))
    }

    fun refreshUi() {
        // Returns quietly when the editor layout is not shown, for example after
        // showLevelRequired.
        val input = findViewById<EditText>(R.id.et_fly_text) ?: return
        val counter = findViewById<TextView>(R.id.tv_fly_count)
        val send = findViewById<TextView>(R.id.btn_fly_publish)
        val length = input.text?.length ?: 0
        // The counter uses 30 as its limit, matching the 1-to-30 length check for publishing
        // below.
        counter.text = "$length/30"

        val root = findViewById<View>(R.id.overlay_root)
        val statusText = root.findViewById<TextView>(R.id.tv_fly_price)
        // Minimum bid rounded up to a multiple of 100; 0 when unavailable.
        val nextPrice = currentFly.nextPrice.let {
            if (it > 0L && it <= 9223372036854775800L) {
                val rest = it % 100L
                if (rest != 0L) it + (100L - rest) else it
            } else {
                0L
            }
        }
        val selectedPrice = bidPrice
        val hasFrozen = this.priceLoading
        val hasFreezeFailed = this.priceFailed
        // The order decides which message wins: loading, then failure, then no price, then a valid
        // bid (empty text), otherwise the minimum-bid hint.
        statusText.text = when {
            hasFrozen -> "正在更新头条价格…"
            hasFreezeFailed -> "价格更新失败，点击重试"
            nextPrice == 0L -> "当前报价暂不可用"
            selectedPrice >= nextPrice && selectedPrice > 0L && selectedPrice <= 9223372036854775800L && selectedPrice % 100L == 0L -> ""
            else -> "至少需要 $nextPrice 金币，按整百出价"
        }
        statusText.visibility = if (statusText.text.isEmpty()) View.GONE else View.VISIBLE

        // The cap of ...775700 keeps one more step of 100 within ...775800, the largest amount the
        // rounding accepts.
        val hasUpdate = nextPrice > 0L && selectedPrice > 0L && selectedPrice <= 9223372036854775800L && selectedPrice % 100L == 0L && selectedPrice <= 9223372036854775700L && !hasFrozen && !hasFreezeFailed
        root.findViewById<View>(R.id.btn_fly_plus).isEnabled = hasUpdate
        root.findViewById<View>(R.id.fly_bid_plus_icon).alpha = if (hasUpdate) 1f else 0.45f
        root.findViewById<TextView>(R.id.et_fly_bid).contentDescription = "出价 $selectedPrice 金币，最低 $nextPrice 金币，仅可点击加号增加100金币"
        val flyRatio = root.findViewById<View>(R.id.sheet_fly).layoutParams.width / 440f
        val priceWidth = 60 * flyRatio
        val priceTextSize = 10 * flyRatio
        root.findViewById<TextView>(R.id.et_fly_bid).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, priceTextSize)
            // The text starts at 10 × ratio and shrinks in proportion if it is wider than 60 ×
            // ratio, but never below 6 × ratio. Example: with ratio 1 and an 80 px text, the size
            // becomes 7.5.
            val textWidth = paint.measureText(text.toString())
            if (textWidth > priceWidth) { setTextSize(TypedValue.COMPLEX_UNIT_PX, (priceTextSize * priceWidth / textWidth).coerceAtLeast(6 * flyRatio)) }
        }

        val busy = finishing || pendingRequest != null || overlayHolder?.paused == true
        input.isEnabled = !busy
        intArrayOf(R.id.btn_fly_skin_blue, R.id.btn_fly_skin_pink, R.id.btn_fly_recharge).forEach { root.findViewById<View>(it).isEnabled = !busy }
        // Busy states override the plus-button state computed above.
        if (busy) { root.findViewById<View>(R.id.btn_fly_plus).isEnabled = false; root.findViewById<View>(R.id.fly_bid_plus_icon).alpha = 0.45f }
        val remaining = getRemainingMs()
        // A pending request can always be confirmed; a new one needs a valid text and bid.
        val canPublish = !finishing && overlayHolder?.paused != true && (pendingRequest != null ||
            (remaining <= 0L && length in 1 until 31 && !priceLoading && !priceFailed &&
            nextPrice > 0L && bidPrice >= currentFly.nextPrice && bidPrice > 0L &&
            bidPrice <= 9223372036854775800L && bidPrice % 100L == 0L))
        send.isEnabled = canPublish
        send.alpha = if (canPublish) 1f else 0.45f
        // The pending message replaces any price status set above.
        pendingRequest?.let {
            statusText.text = "上一笔结果待确认，将使用原内容和原金额确认"
            statusText.visibility = View.VISIBLE
        }
        send.text = when {
            pendingRequest != null -> "确认上一笔"
            // The seconds are rounded up with a minimum of 1. Example: 1200 ms shows 2, and 1 ms
            // shows 1.
            remaining > 0L -> getString(R.string.ui_fly_publish_wait, maxOf(1L, (remaining + 999L) / 1000L))
            else -> getString(R.string.ui_fly_publish)
        }
    }

    fun refreshSkin() {
        val root = findViewById<View>(R.id.overlay_root)
        // Any value other than BLUE or PINK leaves both skins unchecked.
        root.findViewById<View>(R.id.tv_fly_blue_check).visibility = if (selectedSkin == "BLUE") View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.tv_fly_pink_check).visibility = if (selectedSkin == "PINK") View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.btn_fly_skin_blue).isSelected = selectedSkin == "BLUE"
        root.findViewById<View>(R.id.btn_fly_skin_pink).isSelected = selectedSkin == "PINK"
    }

    /**
     * The intent extra wins; the current room from RoomManager is only a fallback.
     */
    fun getRoomId(): String? = intent.getStringExtra("extra_room") ?: RoomManager.currentRoomId
    fun getFlyStore(): PendingHeadlineStore =
        (application as VoiceApplication).lazyLogger.value.controller
    fun getRemainingMs(): Long = if (protectUntilMs <= 0L) 0L else maxOf(0L, protectUntilMs - System.currentTimeMillis())
    /**
     * True only while the live session's user id still equals the one captured in onCreate.
     */
    fun isOwnRoom(): Boolean = currentUserId != null && (application as VoiceApplication).container.sessionStore.session?.userId == currentUserId
    /**
     * Only one tick is queued at a time, because earlier posts are removed first; a tick is posted
     * every 250 ms only while protection time remains.
     */
    fun startTicking() { mainHandler.removeCallbacksAndMessages(null); refreshUi(); if (getRemainingMs() > 0L) mainHandler.postDelayed(DispatchRunnable(14, this), 250L) }

    companion object {
        const val zeroValue = 0
    }
}
