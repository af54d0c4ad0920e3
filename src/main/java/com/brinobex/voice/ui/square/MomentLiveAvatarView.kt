/*
 * Draws an avatar inside a spinning ring, with a gradient live label overlapping its lower edge,
 * and keeps the ring's active state in step with whether the view can actually be seen. Attaching
 * registers lifecycle, back-stack and scroll listeners and creates a PlaybackTimer on a
 * main-thread scope. Detaching removes them all, cancels the scope, and resets the ring and label.
 * Visibility changes, layout and attach all call updateActiveState, which passes the result to the
 * ring and restarts the timer only when the state flips.
 */
package com.brinobex.voice.ui.square

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import callbacks.IndexedCallback
import com.brinobex.voice.R
import com.brinobex.voice.core.network.CurrentRoomView
import app.ui.FontApplier
import app.home.BackStackListener
import app.inbox.LifecycleHook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import app.lantaren.video.PlaybackTimer
import app.lantaren.video.SpinningRingView
import app.moment.AvatarClickListener
import app.moment.AvatarScrollListener
import app.moment.FetchCurrentRoomAction

/**
 * Avatar with a live ring and a small "直播中" label along its bottom edge. Ring/label
 * visibility follows the room passed to [setRoom]; the ring is active only while the view is
 * attached, shown, its lifecycle resumed, visible on screen and its root fragment is the
 * topmost visible one.
 */
class MomentLiveAvatarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @JvmField internal val ring = SpinningRingView(context)
    internal val liveLabel: TextView
    /**
     * Exists only between attach and detach and is null otherwise, so updateActiveState skips it
     * while detached.
     */
    @JvmField internal var scrollAnimator: PlaybackTimer? = null
    /**
     * Created on each attach and cancelled on detach, so the timer's coroutines end with that
     * attachment.
     */
    private var scope: CoroutineScope? = null

    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * The outermost fragment containing this view, or null when the view is not inside a fragment.
     */
    private var parentFragment: Fragment? = null
    /**
     * The activity's support fragment manager, used to find the topmost visible fragment and to
     * listen for back-stack changes.
     */
    private var fragmentManager: FragmentManager? = null

    /**
     * Passed to the timer through setAuthor only when the view attaches; a later assignment is not
     * forwarded by this class.
     */
    @JvmField var roomId: String? = null

    /**
     * These listeners are created once per view so the same instances can be removed on detach.
     */
    private val scrollListener = AvatarScrollListener(this)
    private val fragmentCallbacks = BackStackListener(3, this)
    private val lifecycleObserver = LifecycleHook(1, this)

    init {
        liveLabel = TextView(context).apply {
            text = "直播中"
            textSize = 9f
            typeface = FontApplier.typefaceFor(600, false)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            includeFontPadding = false
            // GradientDrawable clamps a radius of 100 to half the shorter side, giving a pill
            // shape; for example, a 28 px tall label gets 14 px rounded ends.
            background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(0xFF355CFF.toInt(), 0xFFB250FF.toInt())
            ).apply { cornerRadius = 100f }
            visibility = View.GONE
        }
        // The avatar inside the ring gets R.id.img_avatar so it can be looked up by that id.
        ring.avatar.id = R.id.img_avatar
        addView(ring, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(liveLabel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        setOnClickListener(AvatarClickListener(this, 0))
        // The label's listener uses index 1 and the view's uses index 0, so taps on each can be
        // told apart.
        liveLabel.setOnClickListener(AvatarClickListener(this, 1))
    }

    /** Binds live state for the avatar's room. A blank/null room means not live → ring and label hidden. */
    fun setRoom(view: CurrentRoomView?) {
        val live = !view?.roomId.isNullOrBlank()
        ring.setLive(live)
        liveLabel.visibility = if (live) View.VISIBLE else View.GONE
    }

    /** Recomputes whether the ring is active and passes the result on to the ring and the room watcher. */
    fun updateActiveState() {
        // Does nothing while detached; onDetachedFromWindow deactivates the ring itself.
        if (!isAttachedToWindow) return
        // Requires a resumed lifecycle owner; with no owner the comparison with true fails, so the
        // view counts as not on screen.
        val onRunningScreen = isAttachedToWindow && isShown && windowVisibility == View.VISIBLE &&
            lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true
        // getGlobalVisibleRect returns false when no part of the view is on screen, for example
        // when it is scrolled fully out of a list.
        val inViewport = onRunningScreen && getGlobalVisibleRect(Rect())
        // The last visible fragment in the manager's list counts as topmost; parentFragment is a
        // root fragment, which is the kind this manager holds, so the two can be compared.
        val topFragment = fragmentManager?.fragments?.lastOrNull { it.isVisible }
        val fragmentVisible = parentFragment == null || topFragment == parentFragment
        val active = inViewport && fragmentVisible
        ring.setActive(active)
        // The timer restarts only when active actually flips, so repeated layout and scroll calls
        // leave it running.
        scrollAnimator?.let { anim ->
            if (anim.active != active) {
                anim.active = active
                anim.restart()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleOwner = findViewTreeLifecycleOwner()
        lifecycleOwner?.lifecycle?.addObserver(lifecycleObserver)

        // findFragment throws when the view is not inside a fragment, hence runCatching; the loop
        // then climbs to the outermost parent.
        parentFragment = runCatching { FragmentManager.findFragment<Fragment>(this) }.getOrNull()?.let { fragment ->
            var root = fragment
            while (root.parentFragment != null) root = root.parentFragment!!
            root
        }
        // Uses the fragment's activity first, then the context if it is a FragmentActivity;
        // otherwise there is no manager and no back-stack listener.
        val activity = parentFragment?.activity ?: context as? FragmentActivity
        fragmentManager = activity?.supportFragmentManager
        fragmentManager?.addOnBackStackChangedListener(fragmentCallbacks)

        viewTreeObserver.addOnScrollChangedListener(scrollListener)

        // SupervisorJob keeps one failing child from cancelling the others, and Main.immediate
        // runs work at once when already on the main thread.
        val newScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope = newScope
        scrollAnimator = PlaybackTimer(newScope, FetchCurrentRoomAction(this, null) as Function2<Any?, Any?, Any?>, IndexedCallback(6, this))
        scrollAnimator?.setAuthor(roomId)
        // Runs once after all the wiring so the ring starts in the correct state.
        updateActiveState()
    }

    override fun onDetachedFromWindow() {
        lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
        lifecycleOwner = null
        fragmentManager?.removeOnBackStackChangedListener(fragmentCallbacks)
        fragmentManager = null
        parentFragment = null
        // Removing a listener from a dead observer throws, hence the isAlive check.
        if (viewTreeObserver.isAlive) viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        // The timer is switched off and restarted before being dropped, matching the inactive path
        // of updateActiveState.
        scrollAnimator?.let { it.active = false; it.restart() }
        scrollAnimator = null
        scope?.cancel()
        scope = null
        ring.setActive(false)
        // Hides the live ring and label, so a reattached view shows as not live until setRoom is
        // called again.
        setRoom(null)
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        updateActiveState()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateActiveState()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        // Width defaults to 54 dp. Height adds the label but lets it overlap the ring by 8 dp,
        // with a floor of 60 dp. At density 2 with a 24 px font height: size 108, labelHeight
        // max(28, 24+4) = 28, desired height max(120, 108+28-16) = 120.
        val size = View.resolveSize((54 * density).toInt(), widthMeasureSpec)
        val fm = liveLabel.paint.fontMetricsInt
        val labelHeight = maxOf((14 * density).toInt(), fm.descent - fm.ascent + (2 * density).toInt())
        val desiredHeight = maxOf((60 * density).toInt(), size + labelHeight - (8 * density).toInt())
        setMeasuredDimension(size, View.resolveSize(desiredHeight, heightMeasureSpec))
        // The ring is a square sized to the smaller side, 108 px in the example.
        val ringSize = minOf(measuredWidth, measuredHeight)
        ring.measure(
            MeasureSpec.makeMeasureSpec(ringSize, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(ringSize, MeasureSpec.EXACTLY)
        )
        // The label width is the view width minus 2 dp on each side (100 px in the example), never
        // less than 1 px; onLayout uses the same inset.
        liveLabel.measure(
            MeasureSpec.makeMeasureSpec(maxOf(1, (measuredWidth - 4 * density).toInt()), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(labelHeight, MeasureSpec.EXACTLY)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        ring.layout(0, 0, ring.measuredWidth, ring.measuredHeight)
        // Label sits along the bottom edge, inset horizontally.
        val inset = (2 * resources.displayMetrics.density).toInt()
        // The label's bottom matches the view's bottom, so in the example it spans 92 to 120 and
        // overlaps the ring's last 16 px.
        liveLabel.layout(inset, height - liveLabel.measuredHeight, width - inset, height)
        // Layout can change how much of the view is on screen, so the active state is rechecked
        // after every pass.
        updateActiveState()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
