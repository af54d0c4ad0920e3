package io.trtc.tuikit.atomicx.widget.basicwidget.popover

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * A panel that slides in over a dimmed screen, at the bottom (or centre) of the window, and
 * slides out again; a tap outside the panel closes it. Subclasses and callers put their own view
 * in it with [setContent].
 */
open class AtomicPopover(context: Context, private val panelGravity: PanelGravity) :
    Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    enum class PanelGravity(val gravity: Int) {
        BOTTOM(Gravity.BOTTOM),
        CENTER(Gravity.CENTER)
    }

    constructor(context: Context) : this(context, PanelGravity.BOTTOM)

    /** For Java callers, which pass the mask of the arguments left at their default last. */
    constructor(context: Context, panelGravity: PanelGravity?, mask: Int, marker: DefaultConstructorMarker?) :
        this(context, if (mask and 2 != 0 || panelGravity == null) PanelGravity.BOTTOM else panelGravity)

    private val rootView = FrameLayout(context)
    private val panelView = FrameLayout(context)
    private var showMask = true
    private var transparentBackground = false
    private var hiding = false
    private var animator: ValueAnimator? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        panelView.isClickable = true
        rootView.addView(
            panelView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, panelGravity.gravity)
        )
        rootView.setOnClickListener(PopoverClickHandler(this))
        applyBackground()
        instances.add(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(rootView)
        window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        rootView.post(PopoverRunnable(this, 0))
    }

    /** Puts [view] in the panel, in place of what it held. */
    fun setContent(view: View) {
        panelView.removeAllViews()
        (view.parent as? ViewGroup)?.removeView(view)
        panelView.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** Whether the screen behind the panel is dimmed. */
    fun setShowMask(show: Boolean) {
        showMask = show
        applyBackground()
    }

    /** With true the panel draws no background of its own, so the content's shows. */
    fun setTransparentBackground(transparent: Boolean) {
        transparentBackground = transparent
        applyBackground()
    }

    private fun applyBackground() {
        rootView.setBackgroundColor(if (showMask) 0x66000000 else Color.TRANSPARENT)
        panelView.background = if (transparentBackground) null else GradientDrawable().apply {
            val radius = 16 * context.resources.displayMetrics.density
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            setColor(Color.WHITE)
        }
    }

    override fun show() {
        hiding = false
        super.show()
        panelView.visibility = View.INVISIBLE
        panelView.post(PopoverRunnable(this, 1))
    }

    /** Slides the panel out, then closes the dialog. */
    override fun dismiss() {
        if (!isShowing || hiding) {
            if (!isShowing) super.dismiss()
            return
        }
        hiding = true
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, slideDistance()).apply {
            duration = ANIMATION_DURATION
            addUpdateListener(PopoverAnimatorUpdateListener(this@AtomicPopover, 0))
            start()
        }
        panelView.postDelayed(PopoverRunnable(this, 2), ANIMATION_DURATION)
    }

    private fun slideDistance(): Float =
        if (panelGravity == PanelGravity.BOTTOM) panelView.height.toFloat().coerceAtLeast(1f) else 0f

    private fun startShowAnimation() {
        panelView.visibility = View.VISIBLE
        animator?.cancel()
        animator = ValueAnimator.ofFloat(slideDistance(), 0f).apply {
            duration = ANIMATION_DURATION
            addUpdateListener(PopoverAnimatorUpdateListener(this@AtomicPopover, 1))
            start()
        }
    }

    private fun finishHide() {
        if (!hiding) return
        hiding = false
        panelView.translationY = 0f
        super.dismiss()
    }

    private fun onParentTouch(event: MotionEvent): Boolean {
        // A touch outside the panel closes the popover.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val inside = event.x >= panelView.left && event.x <= panelView.right &&
                event.y >= panelView.top + panelView.translationY && event.y <= panelView.bottom + panelView.translationY
            if (!inside) {
                dismiss()
                return true
            }
        }
        return false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        instances.remove(this)
    }

    private class PopoverClickHandler(private val popover: AtomicPopover) : View.OnClickListener {
        override fun onClick(view: View) = h(popover, view)
    }

    companion object {
        private const val ANIMATION_DURATION = 250L
        private val instances = LinkedHashSet<AtomicPopover>()

        /** Closes every popover that is open. */
        @JvmStatic
        fun dismissAll() {
            instances.toList().forEach { if (it.isShowing) it.dismiss() }
        }

        /** A click on the dimmed area closes the popover. */
        @JvmStatic
        fun h(popover: AtomicPopover, view: View) {
            popover.dismiss()
        }

        @JvmStatic
        fun `m5208setupTouchListenerOnParentView$lambda4`(popover: AtomicPopover) {
            popover.rootView.setOnTouchListener { _, event -> popover.onParentTouch(event) }
        }

        @JvmStatic
        fun `m5207show$lambda0`(popover: AtomicPopover) {
            popover.startShowAnimation()
        }

        @JvmStatic
        fun `m5204hide$lambda1`(popover: AtomicPopover) {
            popover.finishHide()
        }

        @JvmStatic
        fun `m5209show$lambda2`(popover: AtomicPopover, animator: ValueAnimator) {
            popover.panelView.translationY = animator.animatedValue as Float
        }

        @JvmStatic
        fun `m5206hide$lambda3`(popover: AtomicPopover, animator: ValueAnimator) {
            popover.panelView.translationY = animator.animatedValue as Float
        }
    }
}
