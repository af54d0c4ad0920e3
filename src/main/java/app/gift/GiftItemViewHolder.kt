/*
 * Fills a gift cell with its icon, name and price, and turns repeated taps into a combo display.
 * triggerCombo drives it. The first tap of a combo builds an overlay of a tinted ring, a spinner,
 * a label and a count badge. These go inside a FrameLayout that takes the icon's slot in
 * giftLayout. Each accepted tap then raises comboCount, notifies callback, pops the badge and
 * restarts a comboDuration-long animator plus a delayed task on mainHandler. resetCombo clears the
 * count, the pending task and the animator, then updateVisibility brings the icon back; binding
 * and deselecting both call it.
 */
package app.gift

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.textfield.AnimatorUpdateDispatcher
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.common.imageloader.ImageLoader
import io.trtc.tuikit.atomicx.theme.ThemeStore
import io.trtc.tuikit.atomicxcore.api.gift.Gift

/**
 * ViewHolder for gift items — with combo click animation.
 *
 * Combo state is managed by [triggerCombo]:
 *  - First tap: the combo overlay is built (once) and shown over the gift icon
 *  - Every tap: count increments, "xN" badge pops in, ring countdown restarts
 *  - A reset task is scheduled [GiftCellConfiguration.comboDuration] ms after the last tap
 *
 * Uses [LoadingSpinnerView] as the countdown ring.
 */
class GiftItemViewHolder(view: View) : GiftViewHolder(view) {

    /**
     * After the first combo, iconView's parent is the wrapper rather than this layout.
     */
    private val giftLayout: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_gift)
    private val iconView: ImageView = view.findViewById<ImageView>(R.id.iv_gift_icon)
    private val nameView: TextView = view.findViewById<TextView>(R.id.tv_gift_name)
    private val priceView: TextView = view.findViewById<TextView>(R.id.tv_gift_price)
    /**
     * resetTask is posted and removed through this same handler, so removeCallbacks can find it.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    // ── Combo state ──────────────────────────────────────
    private var comboCount: Int = INITIAL_COUNT
    /**
     * Set from the first accepted tap until resetCombo; it gates building the overlay and picks
     * the branch in updateVisibility.
     */
    var comboActive = false
    /**
     * Stores the last posted reset runnable so the next tap or reset can remove it before another
     * is posted; at most one runnable held here is pending at a time.
     */
    private var resetTask: Runnable? = null
    /**
     * Reset to 0 by resetCombo, so the first tap of a new combo always passes the 200 ms gap
     * check.
     */
    private var lastClickTime = 0L

    // ── Combo views (created lazily on first combo trigger) ─
    private var comboContainer: FrameLayout? = null
    private var comboRing: View? = null
    private var comboProgress: LoadingSpinnerView? = null
    private var comboLabel: TextView? = null
    private var comboBadge: TextView? = null
    /**
     * The overlay views stay attached across binds and resets and are only hidden; without this
     * guard the icon would be wrapped again.
     */
    private var comboInitialized = false

    // Wrapper so combo overlay aligns with the original gift icon
    private var iconWrapper: FrameLayout? = null

    /**
     * Ending any combo on bind means a reused holder starts with the plain icon and a zero count.
     */
    override fun bindGift(gift: Gift) {
        ImageLoader.load(itemView.context, iconView, gift.iconURL, 0)
        nameView.text = gift.name
        priceView.text = gift.coins.toString()
        resetCombo()
    }

    /**
     * Counts a combo tap exactly like a click. If a combo is running afterwards, the label shrinks
     * to 90% over 100 ms and an AnimationStarter is queued 100 ms later on mainHandler.
     */
    override fun onRecycle() {
        triggerCombo()
        // While a combo is running, pulse the combo label
        if (comboActive) {
            animatePulse(0.9f)
            mainHandler.postDelayed(AnimationStarter(this, 0), 100)
        }
    }

    override fun setSelected(selected: Boolean) {
        itemView.isSelected = selected
        giftLayout.setBackgroundResource(
            if (selected) R.drawable.gift_selected_bg else R.drawable.gift_normal_bg
        )
        // Deselecting ends this cell's combo, clearing its count, timer and overlay.
        if (!selected) {
            resetCombo()
        }
    }

    // ═══════════════════════════════════════════════════════
    //  Combo — entry
    // ═══════════════════════════════════════════════════════

    /** Handles all combo visuals + callback. Taps closer than 200 ms are ignored. */
    fun triggerCombo() {
        // Without a bound gift nothing happens, not even the timestamp update.
        val gift = this.gift ?: return

        val now = System.currentTimeMillis()
        // Only accepted taps move lastClickTime: with taps at 1000, 1150 and 1210 ms, the second
        // is dropped (150 < 200) and the third is accepted (210 from 1000).
        if (now - lastClickTime < 200) return
        lastClickTime = now

        // ── First tap: initialize combo overlay ──────
        if (!comboActive) {
            comboActive = true
            if (!comboInitialized) {
                comboInitialized = true
                // Converts the dp constants below to pixels.
                val density = itemView.resources.displayMetrics.density
                val theme = ThemeStore.shared(itemView.context).themeState.value.currentTheme
                val brand = theme.tokens.color.buttonColorPrimaryActive

                // ── Icon geometry ──
                val iw = iconView.width.takeIf { it > 0 } ?: (71 * density).toInt()
                // Before layout, width and height are 0, so the fallbacks apply: at density 2 that
                // is 142 x 140 px.
                val ih = iconView.height.takeIf { it > 0 } ?: (70 * density).toInt()
                // The ring is 90% of the icon width and the label 75% of the ring, truncated: 142
                // gives a ring of 127 and a label of 95.
                val ringSize = (iw * 0.90f).toInt()
                val labelSize = (ringSize * 0.75f).toInt()

                // ── Iconwrapper: replace iconView position in layout ──
                val parent = giftLayout
                // The index is read before removal so the wrapper goes into the same slot.
                val iconIndex = parent.indexOfChild(iconView)
                val iconLp = iconView.layoutParams as LinearLayout.LayoutParams
                // A view can have only one parent, so it must leave giftLayout before
                // wrapper.addView, or Android throws IllegalStateException.
                parent.removeView(iconView)
                val wrapper = FrameLayout(itemView.context).also { iconWrapper = it }
                // Copies size, gravity and margins so the wrapper takes the icon's former place.
                parent.addView(wrapper, iconIndex, LinearLayout.LayoutParams(iconLp.width, iconLp.height).apply {
                    gravity = iconLp.gravity
                    topMargin = iconLp.topMargin
                    bottomMargin = iconLp.bottomMargin
                    marginStart = iconLp.marginStart
                    marginEnd = iconLp.marginEnd
                })
                iconView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                wrapper.addView(iconView)

                // ── Combo container & elements ──
                comboContainer = FrameLayout(itemView.context).apply { visibility = View.GONE }
                // The ring's fill is the brand colour at alpha 38 of 255.
                comboRing = View(itemView.context).apply {
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(Color.argb(38, Color.red(brand), Color.green(brand), Color.blue(brand)))
                    }
                }
                comboProgress = LoadingSpinnerView(itemView.context, brand)
                comboLabel = TextView(itemView.context).apply {
                    text = context.getString(R.string.common_gift_combo); textSize = 14f; typeface = Typeface.DEFAULT_BOLD
                    setTextColor(ContextCompat.getColor(context, android.R.color.white)); gravity = Gravity.CENTER
                    background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(brand) }
                    elevation = 4 * density
                }
                // Starts hidden; triggerCombo shows it with the count.
                comboBadge = TextView(itemView.context).apply {
                    textSize = 12f; typeface = Typeface.DEFAULT_BOLD
                    setTextColor(ContextCompat.getColor(context, android.R.color.white))
                    val ph = (6 * density).toInt(); setPadding(ph, 0, ph, 0); gravity = Gravity.CENTER
                    minWidth = (34 * density).toInt(); minHeight = (16 * density).toInt()
                    visibility = View.GONE
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE; cornerRadius = 3f * density; setColor(brand)
                    }
                }

                // ── Assemble container ──
                comboContainer!!.addView(comboRing, FrameLayout.LayoutParams(ringSize, ringSize, Gravity.CENTER))
                // Ring, spinner and label share the centre. Later children draw over earlier ones,
                // and the smaller label leaves a band of spinner visible around it.
                comboContainer!!.addView(comboProgress, FrameLayout.LayoutParams(ringSize, ringSize, Gravity.CENTER))
                comboContainer!!.addView(comboLabel, FrameLayout.LayoutParams(labelSize, labelSize, Gravity.CENTER))

                // ── Badge → top of icon area in wrapper ──
                comboBadge!!.elevation = 8 * density
                // Aims the badge near the ring's top edge: half the gap between icon height and
                // ring, minus a 16 dp badge height, plus 2 dp. With ih 140, ring 127 and density
                // 2, that is 6 - 32 + 4 = -22.
                val bOff = (ih - ringSize) / 2 - (16 * density).toInt() + (2 * density).toInt()
                // The badge sits in the wrapper, not the container, so updateVisibility hides it
                // on its own; its 8 dp elevation keeps it above the container that is added after
                // it.
                wrapper.addView(comboBadge, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    // Negative offsets, as in the -22 case, clamp to the wrapper's top.
                    topMargin = if (bOff < 0) 0 else bOff
                })
                wrapper.addView(comboContainer, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

                // Label intercepts click — forward to itemView so RecyclerView handles it
                comboLabel!!.setOnClickListener { itemView.performClick() }
            }

            // Runs at the start of every combo, including later ones that reuse the existing
            // views.
            updateVisibility()
        }

        // ── Every tap: bump count ────────────────
        comboCount++

        // Notify the listener of the selected gift
        callback?.notifyGiftSelected(this, gift)

        // Badge: show/update text + bounce scale
        comboBadge?.let { badge ->
            badge.text = "x$comboCount"
            badge.visibility = View.VISIBLE
            badge.clearAnimation()
            // 1st tap: badge grows from near-zero scale → normal.
            // N-th tap: badge big pop → shrink back.
            val startScale = if (comboCount == 1) 0.1f else 1.2f
            // The first tap grows the badge from 0.1, and later taps start at 1.2; both overshoot
            // back to 1.0 over 500 ms.
            badge.scaleX = startScale
            badge.scaleY = startScale
            badge.animate()
                .scaleX(1.0f).scaleY(1.0f)
                .setDuration(500).setInterpolator(OvershootInterpolator(1.5f)).start()
        }

        // Cancel the pending reset task
        resetTask?.let { mainHandler.removeCallbacks(it) }
        // Restart the spinner countdown from full
        comboProgress?.let { sp ->
            val dur = config.comboDuration
            (sp.points as ValueAnimator?)?.cancel()
            // The previous animator kept in sp.points is cancelled first, so only the newest one
            // counts the spinner down from 1 to 0 over comboDuration.
            val va = ValueAnimator.ofFloat(1.0f, 0.0f)
            va.duration = dur
            va.interpolator = LinearInterpolator()
            va.addUpdateListener(AnimatorUpdateDispatcher(1, sp))
            sp.points = va
            va.start()
        }
        // Each accepted tap removes the old task and posts this one, so the deadline is always
        // comboDuration ms after the latest tap.
        val task = AnimationStarter(this, 2)
        resetTask = task
        mainHandler.postDelayed(task, config.comboDuration)
    }

    // ── Helpers ────────────────────────────────────────
    fun animatePulse(scale: Float) {
        // Does nothing until the overlay exists, because comboLabel is null until then.
        comboLabel?.animate()?.scaleX(scale)?.scaleY(scale)?.setDuration(100)
            ?.setInterpolator(AccelerateDecelerateInterpolator())?.start()
    }

    private fun updateVisibility() {
        if (comboActive) {
            // Hide gift icon — combo container covers it
            iconView.visibility = View.INVISIBLE
            // Resource 0 removes the background while the overlay covers the icon.
            giftLayout.setBackgroundResource(0)
            comboContainer?.visibility = View.VISIBLE
        } else {
            // Restore gift icon
            iconView.visibility = View.VISIBLE
            if (itemView.isSelected) {
                giftLayout.setBackgroundResource(R.drawable.gift_selected_bg)
            }
            comboContainer?.visibility = View.GONE
            comboBadge?.visibility = View.GONE
        }
    }

    /**
     * Safe to call before any combo has run, because every combo view is null-checked.
     */
    fun resetCombo() {
        comboActive = false
        comboCount = INITIAL_COUNT
        lastClickTime = 0

        resetTask?.let { mainHandler.removeCallbacks(it) }
        resetTask = null

        // Stop spinner animation & reset to full
        comboProgress?.let { sp ->
            (sp.points as ValueAnimator?)?.cancel()
            // Puts the spinner back at 1.0, the animator's start value, and redraws it.
            sp.progress = 1.0f
            sp.invalidate()
        }

        updateVisibility()
    }

    companion object {
        /**
         * Starting at 0 makes the first tap's count 1, which picks the badge's grow-in scale.
         */
        const val INITIAL_COUNT = 0
    }
}
