/*
 * Routes every frame of a ValueAnimator to one of sixteen widget types, picked by the integer kind
 * fixed at construction. The target is cast anew on each frame, so a kind paired with the wrong
 * object throws ClassCastException on the first update. Most branches read animatedValue as a
 * Float, store it on the target and request a redraw; any kind outside 0 to 14 falls through to
 * the slider branch.
 */
package app.textfield

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout
import app.anim.Easing
import app.fade.FadeAlphaView
import app.lantaren.video.SpinningRingView
import app.livekit.seat.ListenerHolder
import app.talent.TalentLevelView
import app.rank.PagerScroller
import app.gift.LoadingSpinnerView
import app.pulse.PulseView
import app.row.RowHolder
import app.slider.SliderView
import app.lantaren.ui.BottomSheetController
import app.seat.SeatGridView
import com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.input.waveview.VoiceWaveView
import com.callanex.uikit.livekit.features.livelist.view.singlecolumn.LiveStatusView
import com.callanex.uikit.livekit.lantaren.view.basic.Switch
import com.callanex.uikit.livekit.voiceroomcore.view.VoiceWaveView as CoreVoiceWaveView

// Forwards each animation frame to the target selected by kind.
class AnimatorUpdateDispatcher(val kind: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Fixes kind 4, so each frame invalidates the parent of the row view reached through this
     * holder.
     */
    constructor(holder: ListenerHolder, view: View) : this(4, holder)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> (target as OverlayFader).run { overlay.alpha = animation.animatedValue as Float }
            1 -> (target as LoadingSpinnerView).run {
                progress = animation.animatedValue as Float
                invalidate()
            }
            2 -> {
                val view = target as LiveStatusView
                val value = animation.animatedValue as Float
                // Three bars, each phase-shifted along a half sine wave.
                for (i in 0 until 3) {
                    // Each bar's phase is offset by 0.6 and wrapped into 0 to 1, so the argument
                    // passed on stays between 7 and 22; for example i = 1 and value = 0.5 give
                    // sin(0.1π) × 15 + 7 ≈ 11.64.
                    view.b[i] = view.a(7f + (Math.sin(((i * 0.6f + value) % 1.0f) * Math.PI) * 15).toFloat())
                }
                view.invalidate()
            }
            3 -> (target as PulseView).run {
                phase = animation.animatedValue as Float
                refresh()
            }
            4 -> (((target as ListenerHolder).target as RowHolder).rowView.parent as View).invalidate()
            5 -> (target as PagerScroller).scrollByFraction(animation.animatedValue as Float)
            6 -> VoiceWaveView.a(target as VoiceWaveView, animation)
            7 -> (target as BottomSheetController).updateOverlayAlpha()
            8 -> {
                (target as LinearLayout).translationX = animation.animatedValue as Float
            }
            9 -> (target as Switch).run {
                i = animation.animatedValue as Float
                invalidate()
            }
            10 -> (target as SpinningRingView).run {
                phase = animation.animatedValue as Float
                invalidate()
            }
            11 -> (target as TalentLevelView).applyPosition(animation.animatedValue as Float)
            12 -> (target as SeatGridView).run {
                // This branch needs an integer animator such as ValueAnimator.ofInt, because a
                // Float value fails this cast.
                gapOffset = animation.animatedValue as Int
                content.invalidate()
            }
            13 -> {
                val view = target as CoreVoiceWaveView
                view.e = animation.animatedValue as Float
                val current = view.f
                // f is recomputed on every frame from g and its own previous value.
                view.f = Easing.step(view.g, current, 0.22f, current)
                view.invalidate()
            }
            14 -> (target as FadeAlphaView).run {
                val value = animation.animatedValue as Float
                // Maps a value from 0 to 1 onto alpha from 0 to 255, truncating, so 0.5 gives 127.
                drawable.setAlpha((255.0f * value).toInt())
                fadeProgress = value
            }
            else -> (target as SliderView).setPosition(animation.animatedValue as Float, false)
        }
    }
}
