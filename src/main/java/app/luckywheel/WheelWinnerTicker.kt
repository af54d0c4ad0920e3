/*
 * A two-row ViewAnimator that cycles winner entries. showNext fills the hidden row with the entry
 * at index and flips to it with vertical slides. scheduleNext posts rotateTask after 3.2 s only
 * when there are at least two entries and the view is attached and shown. Attaching, detaching and
 * window visibility changes each reschedule or cancel it. showNext does not change index, so index
 * must be set to a valid position first.
 */
package app.luckywheel

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ViewAnimator

import app.tasks.TaskRunner
import app.media.OssUrlUtils
import com.brinobex.voice.R
import com.brinobex.voice.core.network.WheelWinnerDto
import image.loader.ImageLoaderProvider
import image.lifecycle.ImageRequestBuilder

internal class WheelWinnerTicker(@JvmField val activity: Activity) : ViewAnimator(activity) {
    var entries: List<WheelWinnerDto> = emptyList()
    /**
     * Must be within entries' bounds whenever showNext runs, or the lookup throws.
     */
    var index = 0

    // The names the winners refresh uses for the list, the shown entry and its two steps.
    var winners: List<WheelWinnerDto>
        get() = entries
        set(value) { entries = value }
    var currentIndex: Int
        get() = index
        set(value) { index = value }
    fun onCurrentChanged() = showNext()
    fun refresh() = scheduleNext()
    private val rotateTask = TaskRunner(26, this)

    init {
        // Starting hidden means scheduleNext posts nothing until the view is made visible.
        visibility = View.GONE
        addView(
            ResultRow(this),
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        addView(
            ResultRow(this),
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        val childAt = getChildAt(0) as ResultRow
        background = childAt.ui.createDrawable(-1286527586, 22, -3496193)
        clipToOutline = true
        // The first row appears without animation.
        animateFirstView = false
    }

    fun scheduleNext() {
        // Removing first leaves at most one pending post however often this is called.
        removeCallbacks(rotateTask)
        if (entries.size > 1 && isAttachedToWindow && isShown) {
            postDelayed(rotateTask, 3200L)
        }
    }

    override fun showNext() {
        // With two rows, 1 - displayedChild picks the hidden one: 0 gives 1, 1 gives 0.
        val i = 1 - displayedChild
        val childAt = getChildAt(i)
        val row = childAt as ResultRow
        val wheelWinnerDto = this.entries[this.index]
        row.leftLabel.text = wheelWinnerDto.nickname
        row.rightLabel.text = wheelWinnerDto.giftName + " ×" + wheelWinnerDto.quantity
        val iconView = row.iconView
        val url = OssUrlUtils.normalizeUrl(wheelWinnerDto.iconUrl)
        val imageLoader = ImageLoaderProvider.get(iconView.context)
        val request = ImageRequestBuilder(iconView.context)
        request.data = url
        request.target(iconView)
        request.crossfade(false)
        request.placeholder(R.drawable.wheel_arcade_egg)
        request.error(R.drawable.wheel_arcade_egg)
        imageLoader.enqueue(request.build())
        row.contentDescription = wheelWinnerDto.nickname + " 中了 " + wheelWinnerDto.giftName + " ×" + wheelWinnerDto.quantity
        // Animation is skipped when detached or, from API 26, when the system has animators turned
        // off.
        val animate =
            isAttachedToWindow && (Build.VERSION.SDK_INT < 26 || ValueAnimator.areAnimatorsEnabled())
        var animation: Animation? = null
        // The new row slides in from below while the old one slides out upwards.
        inAnimation = if (animate) TranslateAnimation(
            0,
            0.0f,
            0,
            0.0f,
            1,
            1.0f,
            1,
            0.0f
        ).also {
            it.duration = 260
        } else null
        if (animate) {
            // Both slides use type 1, relative to the row's own height: in goes from 1.0 to 0, out
            // from 0 to -1.0.
            animation = TranslateAnimation(
                0,
                0.0f,
                0,
                0.0f,
                1,
                0.0f,
                1,
                -1.0f
            ).also {
                it.duration = 260
            }
        }
        // With no animation, both are null and the flip is instant.
        outAnimation = animation
        displayedChild = i
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scheduleNext()
    }

    override fun onDetachedFromWindow() {
        // Removing the task before detaching stops a queued rotation from firing afterwards.
        removeCallbacks(this.rotateTask)
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(i: Int) {
        super.onWindowVisibilityChanged(i)
        if (isAttachedToWindow) {
            // scheduleNext cancels the task and reposts it only if the view is still shown.
            scheduleNext()
        }
    }
}
