/*
 * Drives a companion-ordering card inside a room view, rebuilding it from the shared
 * CompanionState each time render runs. render picks one of several layouts by
 * CompanionState.mode: a demand summary, a payment amount, an audition row with a looping SVGA
 * wave, or a wall of three horizontally scrolling pill rows. Scroll animators go into animators so
 * that clearBarrage can cancel them before their views are dropped. Each render then rebuilds the
 * actions list, sizes the queue and action buttons, and posts updateRowGap. After layout,
 * updateRowGap moves the queue button and sets the row gap of a LanriTorPresenter in the sibling
 * seat grid.
 */
package app.lantaren.ui

import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.flexbox.FlexboxLayout
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.qcloud.tuicore.util.AppViewport
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.common.imageloader.ImageLoader
import app.ui.OvalOutlineProvider
import app.norbetra.LanriTorPresenter
import app.callbacks2.BarrageMessage
import app.callbacks2.GuestAction
import app.callbacks2.CompanionState
import app.callbacks2.SvgaPreloader
import androidx.core.content.res.ResourcesCompat
import java.util.Locale

/**
 * Every view is looked up at construction, so root must already be inflated with all these ids; a
 * missing id fails when assigned to a non-null property.
 */
class CompanionCardPanel(@JvmField val root: View) {
    val headingImage: ImageView = root.findViewById(R.id.iv_ch_heading)
    val talkArt: View = root.findViewById(R.id.iv_ch_talk_art)
    val talkHint: View = root.findViewById(R.id.tv_ch_talk_hint)
    val titleText: TextView = root.findViewById(R.id.tv_ch_title)
    val bodyText: TextView = root.findViewById(R.id.tv_ch_body)
    val bodyScroll: View = root.findViewById(R.id.scroll_ch_body)
    val amountText: TextView = root.findViewById(R.id.tv_ch_amount)
    val keysBox: FlexboxLayout = root.findViewById(R.id.box_ch_keys)
    val ledgerButton: TextView = root.findViewById(R.id.btn_ch_ledger)
    val guestQueueButton: TextView = root.findViewById(R.id.btn_ch_guest_queue)
    val guestQueueCount: TextView = root.findViewById(R.id.tv_ch_guest_queue_count)
    val barrageBox: FrameLayout = root.findViewById(R.id.box_ch_barrage)
    /**
     * Holds one scroll animator per barrage row built by fitColumnWidth; clearBarrage cancels and
     * empties it before the rows are removed.
     */
    val animators: MutableList<ValueAnimator> = mutableListOf()
    /**
     * Key of the wall now shown, built from the first 12 stateLock entries; an empty value means
     * no wall is cached, so the next barrage render always rebuilds.
     */
    var lastBarrageKey: String = ""
    @JvmField
    val actions: MutableList<MenuItem2> = mutableListOf()
    val auditionBox: View = root.findViewById(R.id.box_ch_audition)
    val auditionName: TextView = root.findViewById(R.id.tv_ch_audition_name)
    val auditionAvatar: ImageView = root.findViewById(R.id.iv_ch_avatar)
    val waveView: SVGAImageView = root.findViewById(R.id.view_ch_wave)
    val baseAction = RoomActionLambda(this, 0)
    val extraAction = RoomActionLambda(this, 17)
    @JvmField
    var dialog: Dialog? = null

    /** The panel's view, as the room view names it. */
    val panel: View
        get() = root

    /** The card the room view makes clickable. */
    val cardView: View
        get() = root.findViewById(R.id.panel_companion_card)

    /** The wave movie's view, as the room view names it. */
    val svgaView: SVGAImageView
        get() = waveView

    /** Re-renders on every companion state change (the room view adds it to CompanionState.listeners). */
    val companionListener: () -> Unit = { render() }

    /** Shows the wave once the preloaded movie is there (the room view adds it to SvgaPreloader.listeners). */
    val assetsListener: () -> Unit = { refreshAuditionWave() }

    fun refresh() = render()

    fun stopAnimation() = hideWave()

    /**
     * Clears only the barrage wall; the wave, the audition row and root visibility are left as
     * they are.
     */
    fun reset() = clearBarrage()

    /**
     * Appends in call order and does not check for duplicate titles.
     */
    fun addAction(title: String, click: () -> Unit) {
        actions.add(MenuItem2(title, click))
    }

    /**
     * Does nothing unless the audition row is showing and the preloader has a movie;
     * assetsListener calls this again once preloading finishes, so the wave can appear after the
     * row does.
     */
    fun refreshAuditionWave() {
        if (auditionBox.visibility != View.VISIBLE) return
        val movie = SvgaPreloader.svgaLoader ?: return
        val drawable = waveView.drawable as? SVGADrawable
        // Compares by identity, so the same preloaded movie is not set again on every render.
        if (drawable?.videoItem !== movie) {
            waveView.setVideoItem(movie)
        }
        if (!waveView.b) {
            waveView.f()
        }
    }

    /**
     * Always drops the video item and hides the view; render's audition branch makes the view
     * visible again before calling refreshAuditionWave.
     */
    fun hideWave() {
        if (waveView.b) waveView.g(true)
        waveView.setVideoItem(null)
        waveView.visibility = View.GONE
    }

    /** dp's name in the panel's Java sheets (SheetClickListener). */
    fun dpToPx(value: Int): Int = dp(value)

    /**
     * Truncates toward zero: at density 2.75, dp(18) is 49.5, which becomes 49.
     */
    fun dp(value: Int): Int {
        val density = root.resources.displayMetrics.density
        return (value * density).toInt()
    }

    /**
     * Cancels animators before removing the rows they move, and resets lastBarrageKey so the
     * barrage branch cannot reuse rows that are gone.
     */
    fun clearBarrage() {
        for (anim in animators) {
            anim.cancel()
        }
        animators.clear()
        lastBarrageKey = ""
        barrageBox.removeAllViews()
        barrageBox.visibility = View.GONE
    }

    fun updateRowGap() {
        // Runs from a posted callback because it reads laid-out tops and bottoms. It changes
        // nothing when the root has no parent, the grid is missing, or no direct grid child is a
        // LanriTorPresenter.
        val panel = root.findViewById<View>(R.id.panel_companion_card)
        // Read before the early returns; a missing card counts as a bottom of 0.
        val panelBottom = panel?.bottom ?: 0
        val parent = (root.parent as? ViewGroup) ?: return
        val grid = parent.findViewById<ViewGroup>(R.id.seat_grid_container) ?: return
        val presenter = (0 until grid.childCount).map { grid.getChildAt(it) }
            .find { it is LanriTorPresenter } as? LanriTorPresenter ?: return
        // A non-positive gap from the presenter falls back to 110 dp.
        val targetGap = presenter.talentRowGap().takeIf { it > 0 } ?: dp(110)

        val visible = root.visibility == View.VISIBLE
        // A hidden card sets the gap to 0 and leaves the queue button margin untouched.
        val desired = if (!visible) {
            0
        } else {
            val unit = AppViewport.unit(root.resources)
            val gridTop = grid.getTop()
            val top = root.getTop() - gridTop
            val params = guestQueueButton.getLayoutParams() as ConstraintLayout.LayoutParams
            val padding = (12 * unit).toInt()
            // Keeps the queue button level with the first seat row.
            val margin = targetGap - top + padding
            if (params.topMargin != margin) {
                params.topMargin = margin
                guestQueueButton.setLayoutParams(params)
            }
            // Example: targetGap 300, top 200, unit 2 (padding 24), so margin is 124; with button
            // height 56 and panelBottom 150, max(150, 180) is 180, and 180 + 200 + 24 - 300 gives
            // a gap of 104. Negative results become 0.
            val rowGap = Math.max(panelBottom, margin + params.height) + top + padding - targetGap
            maxOf(rowGap, 0)
        }
        presenter.setTalentRowGap(desired)
    }

    fun render() {
        // Outside the companion stage, or when it is inactive, everything is stopped and hidden,
        // and updateRowGap is still posted so the grid gap drops to 0.
        if (!CompanionState.isCompanionStage() || !CompanionState.active) {
            hideWave()
            clearBarrage()
            root.visibility = View.GONE
            root.post { updateRowGap() }
            return
        }

        root.visibility = View.VISIBLE
        titleText.text = if (CompanionState.guestId.isBlank()) "派单厅" else CompanionState.guestId
        // SELECT and PAY use the taller "choose" heading; every other mode uses the audition
        // heading.
        val choose = CompanionState.mode == "SELECT" || CompanionState.mode == "PAY"
        headingImage.setTag(choose)
        val unit = AppViewport.unit(root.resources)
        // Sizes scale with AppViewport.unit: 174×58 units for choose, 227×38 otherwise, with
        // choose shifted up 12 units.
        headingImage.layoutParams = headingImage.layoutParams.apply {
            width = ((if (choose) 174 else 227) * unit).toInt()
            height = ((if (choose) 58 else 38) * unit).toInt()
        }
        headingImage.translationY = if (choose) -12 * unit else 0f
        headingImage.setImageResource(if (choose) R.drawable.room_choose_heading else R.drawable.room_audition_heading)
        headingImage.contentDescription = if (choose) "选择达人" else "海量达人在线试音"
        talkArt.visibility = if (CompanionState.mode == "TALK") View.VISIBLE else View.GONE
        talkHint.visibility = talkArt.visibility
        // Listeners are replaced on every render rather than set once.
        ledgerButton.setOnClickListener(SheetClickListener(this, 0))
        // Shown again here because the barrage branch below hides both; each branch then sets its
        // own state.
        bodyText.visibility = View.VISIBLE
        bodyScroll.visibility = View.VISIBLE

        when (CompanionState.mode) {
            "PAY" -> {
                clearBarrage()
                val text = buildSummaryText()
                // The locked amount appears only when the skill is verified or pending; otherwise
                // the body adds a payment-pending line and the amount is hidden.
                if (CompanionState.skillVerified || CompanionState.skillPending) {
                    val sub = CompanionState.subRoom.trim()
                    bodyText.text = if (sub.isBlank()) text else "$text\n\n$sub"
                    amountText.visibility = View.VISIBLE
                    amountText.text = "${CompanionState.lockedAt} 金币"
                } else {
                    bodyText.text = "$text\n\n支付确认中"
                    amountText.visibility = View.GONE
                }
                auditionBox.visibility = View.GONE
                hideWave()
            }
            "TALK" -> {
                clearBarrage()
                bodyText.text = "主持人正在与嘉宾沟通诉求中"
                amountText.visibility = View.GONE
                auditionBox.visibility = View.GONE
                hideWave()
            }
            "SELECT", "AUDITION", "DEMAND" -> {
                clearBarrage()
                bodyText.text = buildSummaryText()
                amountText.visibility = View.GONE
                // The audition row appears only while pendingRoom holds non-blank text; otherwise
                // the wave is stopped too.
                val room = CompanionState.pendingRoom
                if (room.isNullOrBlank()) {
                    auditionBox.visibility = View.GONE
                    hideWave()
                } else {
                    auditionBox.visibility = View.VISIBLE
                    // Shows a default label when currentUserId is null or blank; a blank
                    // currentHostId gives the default avatar.
                    auditionName.text = CompanionState.currentUserId.orEmpty().ifBlank { "达人试音" }
                    val avatar = CompanionState.currentHostId.orEmpty()
                    if (avatar.isBlank()) {
                        auditionAvatar.setImageResource(R.drawable.livekit_ic_avatar)
                    } else {
                        ImageLoader.load(root.context, auditionAvatar, avatar, R.drawable.livekit_ic_avatar)
                    }
                    // Must come before refreshAuditionWave, because hideWave may have left the
                    // view GONE.
                    waveView.visibility = View.VISIBLE
                    refreshAuditionWave()
                }
            }
            else -> {
                auditionBox.visibility = View.GONE
                hideWave()
                bodyText.visibility = View.GONE
                bodyScroll.visibility = View.GONE
                amountText.visibility = View.GONE
                // Joins the first 12 formatted entries with "|"; it matches the key from the last
                // build only when those 12 entries are unchanged.
                val key = CompanionState.stateLock.take(12).joinToString("|") { KeyFormatter.format(it) }
                // Same key with rows still present: the running rows and their animations are kept
                // instead of being rebuilt and restarted.
                if (key.isNotEmpty() && key == lastBarrageKey && barrageBox.childCount > 0) {
                    barrageBox.visibility = View.VISIBLE
                } else {
                    clearBarrage()
                    barrageBox.visibility = View.VISIBLE
                    lastBarrageKey = key
                    // An empty stateLock shows a loading text in place of rows.
                    if (CompanionState.stateLock.isEmpty()) {
                        bodyText.visibility = View.VISIBLE
                        bodyText.text = "海量达人在线，技能墙加载中"
                    } else {
                        bodyText.visibility = View.GONE
                        bodyScroll.visibility = View.GONE
                        // Deals the first 12 entries round robin into three rows: with 4 entries,
                        // row 0 gets items 0 and 3, and rows 1 and 2 get one each.
                        val columns = MutableList(3) { mutableListOf<BarrageMessage>() }
                        for ((index, item) in CompanionState.stateLock.take(12).withIndex()) {
                            columns[index % 3].add(item)
                        }
                        for (column in columns) {
                            // With fewer than three entries some rows start empty; they get the
                            // whole list, so 1 entry shows in all three rows.
                            if (column.isEmpty()) {
                                column.addAll(CompanionState.stateLock.take(12))
                            }
                        }
                        // Vertical track of three masks with weight 1 each, so each row takes a
                        // third of the barrage box's height.
                        val track = LinearLayout(root.context).apply {
                            orientation = LinearLayout.VERTICAL
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                        }
                        columns.forEachIndexed { col, items ->
                            val mask = FrameLayout(root.context).apply {
                                // Clips the wider wall to the mask, so only the part inside the
                                // mask shows as it slides left.
                                clipChildren = true
                                clipToPadding = true
                                layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    0,
                                    1f
                                )
                            }
                            // Short rows are repeated more often so the scrolling wall stays filled.
                            val repeatCount = 4.takeIf { items.size <= 2 } ?: 2
                            val wall = LinearLayout(root.context).apply {
                                orientation = LinearLayout.HORIZONTAL
                                gravity = Gravity.CENTER_VERTICAL
                            }
                            // A 12 dp blank spacer at each end of the wall keeps the first and
                            // last pills off the edges.
                            wall.addView(View(root.context).apply {
                                layoutParams = LinearLayout.LayoutParams(dp(12), 1)
                            })
                            repeat(repeatCount) {
                                for (barrage in items) {
                                    val card = LinearLayout(root.context).apply {
                                        orientation = LinearLayout.HORIZONTAL
                                        gravity = Gravity.CENTER_VERTICAL
                                        setBackgroundResource(R.drawable.livekit_bg_companion_pill)
                                        setPadding(dp(6), dp(4), dp(10), dp(4))
                                        // Each pill keeps its own entry, so a tap opens that
                                        // performer even in repeated copies.
                                        setOnClickListener {
                                            CompanionState.openPerformer(barrage)
                                        }
                                    }
                                    val avatarView = ImageView(root.context).apply {
                                        layoutParams = LinearLayout.LayoutParams(dp(18), dp(18))
                                        scaleType = ImageView.ScaleType.CENTER_CROP
                                        clipToOutline = true
                                        outlineProvider = OvalOutlineProvider(2)
                                    }
                                    if (barrage.avatar.isNullOrBlank()) {
                                        avatarView.setImageResource(R.drawable.livekit_ic_avatar)
                                    } else {
                                        ImageLoader.load(root.context, avatarView, barrage.avatar, R.drawable.livekit_ic_avatar)
                                    }
                                    // Joins the non-blank skill and text with " | "; when both are
                                    // blank the nickname is used, e.g. skill "Singing" with blank
                                    // text gives "Singing".
                                    val text = listOf(barrage.skill, barrage.text)
                                        .filter { it.isNotBlank() }
                                        .joinToString(" | ")
                                        .ifBlank { barrage.nickname }
                                    val textView = TextView(root.context).apply {
                                        this.text = text
                                        setTextColor(0xffe4d5ff.toInt())
                                        textSize = 10f
                                        setIncludeFontPadding(false)
                                        maxLines = 1
                                        setSingleLine()
                                        setPadding(dp(6), 0, 0, 0)
                                    }
                                    card.addView(avatarView)
                                    card.addView(textView)
                                    val params = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        setMargins(dp(4), 0, dp(4), 0)
                                    }
                                    card.layoutParams = params
                                    wall.addView(card)
                                }
                            }
                            wall.addView(View(root.context).apply {
                                layoutParams = LinearLayout.LayoutParams(dp(12), 1)
                            })
                            mask.addView(wall)
                            track.addView(mask)

                            // Kept invisible until fitColumnWidth has set its width and started
                            // its animation, so an unsized wall is never shown.
                            wall.visibility = View.INVISIBLE
                            // If the mask is already laid out, fitting starts at once; otherwise
                            // it waits for a layout pass. Rows start 380 ms apart: 0, 380 and 760
                            // ms.
                            if (mask.isLaidOut && !mask.isLayoutRequested) {
                                fitColumnWidth(col * 380L, mask, wall)
                            } else {
                                mask.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(
                                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                                    ) {
                                        // Fits only once, on the first layout with a real width
                                        // while the wall is still hidden, then removes itself.
                                        if (mask.width > 0 && wall.visibility != View.VISIBLE) {
                                            mask.removeOnLayoutChangeListener(this)
                                            fitColumnWidth(col * 380L, mask, wall)
                                        }
                                    }
                                })
                            }
                        }
                        barrageBox.addView(track)
                    }
                }
            }
        }

        // Buttons and actions are rebuilt from scratch on each render.
        keysBox.removeAllViews()
        actions.clear()
        val u = AppViewport.unit(root.resources)
        val count = CompanionState.selectedSeat
        // Badge hidden for counts of 0 or less; counts above 99 show "99+".
        guestQueueCount.visibility = if (count > 0) View.VISIBLE else View.GONE
        guestQueueCount.text = if (count > 99) "99+" else count.toString()
        val queueLabel =
            if (count > 0) "上麦排队，${count}人候麦" else "上麦排队"
        guestQueueButton.contentDescription = queueLabel
        guestQueueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * u)
        // Font looked up by name at run time; getIdentifier returns 0 when it is missing, and the
        // current typeface is then kept.
        val fontId = guestQueueButton.resources.getIdentifier("pingfang_sc", "font", guestQueueButton.context.packageName)
        if (fontId != 0) {
            guestQueueButton.typeface = ResourcesCompat.getFont(guestQueueButton.context, fontId)
        }
        guestQueueButton.setOnClickListener(SheetClickListener(this, 1))
        guestQueueButton.layoutParams = (guestQueueButton.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = (72 * u).toInt()
            height = (28 * u).toInt()
            marginEnd = (20 * u).toInt()
        }
        // Mode-specific actions are added only for a verified skill; in SELECT with no selected
        // pick, no action is added and the body gets a hint line.
        if (CompanionState.skillVerified) {
            when {
                CompanionState.mode == "BARRAGE" && CompanionState.micMuted -> addAction("沟通需求", RoomActionLambda(this, 8))
            }
            when {
                CompanionState.mode == "TALK" -> addAction("公示需求", RoomActionLambda(this, 9))
            }
            when {
                CompanionState.mode == "DEMAND" || CompanionState.mode == "AUDITION" -> {
                    addAction("发布招募", RoomActionLambda(this, 10))
                }
            }
            when {
                CompanionState.mode == "DEMAND" -> {
                    addAction("撤回需求", RoomActionLambda(this, 11))
                    addAction("开始试音", RoomActionLambda(this, 12))
                    addAction("指定试音", RoomActionLambda(this, 13))
                    if (!CompanionState.joinedSeat) {
                        addAction("下一轮试音", RoomActionLambda(this, 14))
                    }
                    if (CompanionState.speaking) {
                        addAction("完成试音", RoomActionLambda(this, 15))
                    }
                }
            }
            when {
                CompanionState.mode == "AUDITION" -> {
                    addAction("下一位试音", RoomActionLambda(this, 16))
                    if (CompanionState.speaking) {
                        addAction("完成试音", RoomActionLambda(this, 1))
                    }
                }
            }
            when {
                CompanionState.mode == "SELECT" ->
                    if (CompanionState.picks.values.toList().any { it.selected }) {
                        addAction("改单数", RoomActionLambda(this, 2))
                        addAction("发布金额单", RoomActionLambda(this, 3))
                    } else {
                        // Replaces the summary set in the SELECT branch above with the summary
                        // plus a hint to choose from the seats.
                        bodyText.text = "${buildSummaryText()}\n请点达人麦位选择主播"
                    }
            }
            when {
                CompanionState.mode == "PAY" -> {
                    if (CompanionState.lockReason == "pending") {
                        addAction("作废金额单", RoomActionLambda(this, 4))
                    }
                    if (CompanionState.lockReason == "paid") {
                        addAction("下一轮", RoomActionLambda(this, 5))
                    }
                }
            }
        }

        // Added whenever cameraOff is set, whatever the mode or verification.
        if (CompanionState.cameraOff) {
            addAction("结束试音", RoomActionLambda(this, 6))
        }

        // The payment action is offered only while verification is pending (not yet verified) and
        // the lock reason is "pending".
        if (!CompanionState.skillVerified && CompanionState.skillPending) {
            when {
                CompanionState.mode == "PAY" && CompanionState.lockReason == "pending" ->
                    addAction("支付", RoomActionLambda(this, 7))
            }
        }

        // However many actions there are, the box shows a single panel button; its sheet listener
        // gets this panel, whose actions list is public.
        keysBox.visibility = if (actions.isEmpty()) View.GONE else View.VISIBLE
        if (actions.isNotEmpty()) {
            val scale = AppViewport.unit(root.resources)
            val measureBtn = TextView(root.context).apply {
                text = "操作面板"
                setTextColor(0xffffffff.toInt())
                gravity = Gravity.CENTER
                setIncludeFontPadding(false)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * scale)
                val hPad = (6 * scale).toInt()
                setPadding(hPad, 0, hPad, 0)
                val corner = 16f * scale
                background = GradientDrawable().apply {
                    setColor(0xffbe00e8.toInt())
                    cornerRadius = corner
                }
                setOnClickListener(SheetClickListener(this@CompanionCardPanel, 2))
            }
            keysBox.addView(measureBtn, FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.MATCH_PARENT,
                FlexboxLayout.LayoutParams.MATCH_PARENT
            ))
            // Pins the box to the parent's top-start corner and clears the end and top-to-bottom
            // constraints, so any XML anchoring is overridden.
            val blp = keysBox.layoutParams as? ConstraintLayout.LayoutParams
            if (blp != null) {
                blp.width = (68 * scale).toInt()
                blp.height = (22 * scale).toInt()
                blp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                blp.endToEnd = ConstraintLayout.LayoutParams.UNSET
                blp.endToStart = ConstraintLayout.LayoutParams.UNSET
                blp.topToBottom = ConstraintLayout.LayoutParams.UNSET
                blp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                blp.marginStart = (20 * scale).toInt()
                blp.topMargin = (35 * scale).toInt()
                keysBox.layoutParams = blp
            }
        }

        // Posted so that updateRowGap reads tops and bottoms after this render's layout changes
        // have applied.
        root.post { updateRowGap() }
    }

    /**
     * Measures the wall at its natural width, fixes that width on the wall, and once it is laid
     * out, loops a leftward slide over the part wider than the mask.
     */
    fun fitColumnWidth(delay: Long, mask: FrameLayout, wall: LinearLayout) {
        wall.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            if (mask.height > 0) {
                View.MeasureSpec.makeMeasureSpec(mask.height, View.MeasureSpec.EXACTLY)
            } else {
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            }
        )
        val wallWidth = wall.measuredWidth
        // A zero-width wall still gets a width of 1, so its layout params are never zero.
        val fullWidth = if (wallWidth < 1) 1 else wallWidth

        wall.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // Waits for a layout with a positive width and then runs only once, because it
                // removes itself.
                val width = right - left
                if (width <= 0) return
                wall.removeOnLayoutChangeListener(this)
                wall.visibility = View.VISIBLE
                // Example: a 900 px wall in a 360 px mask travels 540 px; a wall narrower than its
                // mask gets travel 0 and does not move.
                val travel = (width - mask.width).coerceAtLeast(0)
                val anim = ValueAnimator.ofFloat(0f, -travel.toFloat()).apply {
                    duration = 18000
                    startDelay = delay
                    // The animator repeats forever, jumping back to 0 at the start of each
                    // 18-second pass; it stops only when clearBarrage cancels it.
                    repeatCount = ValueAnimator.INFINITE
                    addUpdateListener {
                        wall.translationX = it.animatedValue as Float
                    }
                }
                // Tracked so that clearBarrage can cancel it; otherwise it would keep running
                // after its rows are removed.
                animators.add(anim)
                anim.start()
            }
        })
        // An explicit width keeps the mask from limiting the wall to its own width, which would
        // leave nothing to slide.
        wall.layoutParams = FrameLayout.LayoutParams(fullWidth, FrameLayout.LayoutParams.MATCH_PARENT)
        wall.requestLayout()
    }

    companion object {
        // Maps a gender or rank filter to its display label; other values are returned trimmed.
        @JvmStatic
        fun normalizeGender(raw: String): String {
            val v = raw.trim()
            // Examples: " f " becomes "F" and maps to "女", "" and "不限段位" map to "不限", and "gold"
            // comes back as "gold", trimmed but not upper-cased.
            return when (if (v.isEmpty() || v == "不限段位") "UNLIMITED" else v.uppercase(Locale.ROOT)) {
                "FEMALE", "F" -> "女"
                "ANY", "ALL", "UNLIMITED" -> "不限"
                "MALE", "M" -> "男"
                else -> v
            }
        }

        // Four-line summary of the current demand: category, gender, rank and note.
        @JvmStatic
        fun buildSummaryText(): String {
            // Uses hostId when ownerRoom is blank; the note is trimmed but may be empty, leaving
            // its label with no value.
            val order = (if (CompanionState.ownerRoom.isBlank()) CompanionState.hostId else CompanionState.ownerRoom).trim()
            val sex = normalizeGender(CompanionState.theme)
            val rank = normalizeGender(CompanionState.layoutName)
            val note = CompanionState.source.trim()
            return "品类：$order\n性别：$sex\n段位：$rank\n备注：$note"
        }

        @JvmStatic
        fun notifyListener(action: GuestAction) {
            // Does nothing when no hostSession is set; otherwise passes the action straight to it.
            val listener = CompanionState.hostSession
            if (listener != null) listener.invoke(action)
        }
    }

}
