/*
 * Plays short sound effects through a SoundPool and also runs the dismiss animation for a paged
 * view. One constructor keeps the application context for the audio path. The other keeps the
 * container, host view and target bounds for the dismiss path. prepare loads every SoundId.
 * playOrQueue holds back requests for samples not yet in loadedSounds, or stops the effect's
 * previous stream and plays it again. If a sample or a play call fails, playOrQueue releases the
 * pool and prepares a new one, carrying the pending requests across. The rebuilding flag is
 * shared: it guards the rebuild in playOrQueue and also makes dismiss run only once.
 */
package app.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import app.dispatch.SwitchLambda
import app.gift.video.AnimatorEndListener
import app.luckywheel.PendingRate
import app.luckywheel.SoundEffectPlayer
import app.luckywheel.SoundId
import app.luckywheel.SoundLoadListener
import app.ui.support.TaskRunnable

class WheelSoundPool : SoundEffectPlayer {
    /**
     * Only the Activity-only constructor sets context, and prepare dereferences it with !!. The
     * view fields are set only by the other constructor, and dismiss dereferences host with !!.
     */
    val context: Context?
    val container: ViewGroup?
    val host: View?
    val pages: List<*>?
    val bounds: Rect?
    var soundPool: SoundPool? = null
    /**
     * Maps each effect to the sample id that load returned. playOrQueue treats 0 as a failed
     * sample.
     */
    val soundIds = linkedMapOf<SoundId, Int>()
    /**
     * At most one pending request per effect; a newer request replaces the older one.
     */
    val requests = linkedMapOf<SoundId, PendingRate>()
    /**
     * The current stream for each effect, so replaying an effect stops its previous stream first.
     */
    val streamIds = linkedMapOf<SoundId, Int>()
    val loadedSounds = linkedSetOf<SoundId>()
    var animator: ValueAnimator? = null
    var rebuilding = false

    /** The image preview's back callback (DialogHelper registers it); removed when the preview closes. */
    @JvmField var backCallback: SheetBackCallback? = null

    constructor(activity: Activity) {
        context = activity.applicationContext
        container = null
        host = null
        pages = null
        bounds = null
    }

    /**
     * With context left null, calling prepare on this instance would throw.
     */
    constructor(activity: Activity, container: ViewGroup, host: View, pages: List<*>, index: Int, bounds: Rect?) {
        context = null
        this.container = container
        this.host = host
        this.pages = pages
        this.bounds = bounds
    }

    override fun prepare() {
        // Returns at once if a pool already exists, so repeated calls do not reload the samples.
        if (soundPool != null) return
        val appContext = context!!
        val audioManager = appContext.getSystemService(AudioManager::class.java)
        // The usage depends on whether the device is in a call or a communication session.
        val usage = when (audioManager.mode) {
            AudioManager.MODE_IN_CALL,
            AudioManager.MODE_IN_COMMUNICATION,
            -> AudioAttributes.USAGE_VOICE_COMMUNICATION
            else -> AudioAttributes.USAGE_GAME
        }
        // At most 4 streams play at the same time.
        val pool = SoundPool.Builder()
            .setMaxStreams(4)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(usage)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build(),
            )
            .build()
        soundPool = pool
        pool.setOnLoadCompleteListener(SoundLoadListener(this))
        // Loads each SoundId entry at priority 1. Loading is asynchronous, and the listener is
        // attached before it starts.
        for (id in SoundId.entries) {
            soundIds[id] = pool.load(appContext, id.resId, 1)
        }
    }

    override fun playEffect(effect: SoundId, rate: Float) {
        // The PendingRate carries the current uptime plus 32 ms, together with the rate.
        playOrQueue(effect, PendingRate(SystemClock.uptimeMillis() + 32L, rate))
    }

    fun playOrQueue(effect: SoundId, pending: PendingRate) {
        // Without a pool or a sample for this effect, the request is dropped.
        val pool = soundPool ?: return
        val soundId = soundIds[effect] ?: return
        // A sample id of 0, or a play call that returns stream 0, leads to the rebuild below.
        if (soundId != 0) {
            // Sample still loading: remember the latest request for it
            if (!loadedSounds.contains(effect)) {
                requests[effect] = pending
                return
            }
            streamIds.remove(effect)?.let(pool::stop)
            val streamId = pool.play(soundId, effect.volume, effect.volume, 1, 0, pending.rate)
            if (streamId != 0) {
                streamIds[effect] = streamId
                return
            }
        }
        // rebuilding stays true after a rebuild until the next release. So a second failure, for
        // example, gives no second rebuild.
        if (rebuilding) return
        Log.w("WheelSoundPool", "Rebuilding wheel audio after failure for $effect (sample=$soundId)")
        // The requests are copied first because release calls stop, which clears them.
        val snapshot = requests.toMap()
        release()
        // This is set after release because release resets it to false.
        rebuilding = true
        requests.putAll(snapshot)
        requests[effect] = pending
        prepare()
    }

    override fun release() {
        // Streams are stopped while the pool still exists.
        stop()
        soundPool?.setOnLoadCompleteListener(null)
        soundPool?.release()
        soundPool = null
        soundIds.clear()
        loadedSounds.clear()
        rebuilding = false
    }

    override fun stop() {
        // Pending requests are cleared along with the playing streams.
        requests.clear()
        for (streamId in streamIds.values) soundPool?.stop(streamId)
        streamIds.clear()
    }

    override fun pause() {
        // Queues or plays START at rate 1, with a PendingRate set 1000 ms ahead.
        playOrQueue(SoundId.START, PendingRate(SystemClock.uptimeMillis() + 1_000L, 1f))
    }

    companion object {
        @JvmStatic
        fun dismiss(
            owner: WheelSoundPool,
            dim: View,
            pager: View,
            indicator: View,
        ) {
            // Runs at most once per instance
            if (owner.rebuilding) return
            // This is the same flag that playOrQueue uses as its rebuild guard.
            owner.rebuilding = true
            // Cancels any bounds animation still running so two animations do not drive the pager
            // at once.
            owner.animator?.cancel()
            val onEnd = SwitchLambda(23, owner)
            val host = owner.host!!
            val bounds = owner.bounds
            // The pager shrinks from the full host size to the target rectangle. The end "right"
            // and "bottom" are the rectangle's width and height, because setBounds uses them as
            // sizes. For example, bounds (100,200,400,600) end at margins 100,200 with a size of
            // 300x400.
            if (bounds != null && host.width != 0 && host.height != 0) {
                owner.animateBounds(
                    pager = pager,
                    dim = dim,
                    indicator = indicator,
                    startLeft = 0,
                    startTop = 0,
                    startRight = host.width,
                    startBottom = host.height,
                    endLeft = bounds.left,
                    endTop = bounds.top,
                    endRight = bounds.width(),
                    endBottom = bounds.height(),
                    startAlpha = dim.alpha,
                    endAlpha = 0f,
                    duration = 240L,
                    decelerate = false,
                    onEnd = onEnd,
                )
            } else {
                // Without usable bounds, the pager slides down by the host's height while the dim
                // and indicator views fade, all over 240 ms.
                pager.animate()
                    .translationY(host.height.toFloat())
                    .setDuration(240L)
                    .setInterpolator(AccelerateInterpolator())
                    .withEndAction(TaskRunnable(19, onEnd))
                    .start()
                dim.animate().alpha(0f).setDuration(240L).start()
                indicator.animate().alpha(0f).setDuration(240L).start()
            }
        }

        fun setBounds(view: View, left: Int, top: Int, right: Int, bottom: Int) {
            val params = view.layoutParams as FrameLayout.LayoutParams
            // Sizes are clamped to at least 1 px, so a zero-size rectangle ends at 1x1.
            params.width = if (right < 1) 1 else right
            params.height = if (bottom < 1) 1 else bottom
            params.leftMargin = left
            params.topMargin = top
            // Start and top gravity make the margins act as offsets from the top-left corner.
            params.gravity = Gravity.START or Gravity.TOP
            view.layoutParams = params
        }
    }

    fun animateBounds(
        pager: View,
        dim: View,
        indicator: View,
        startLeft: Int,
        startTop: Int,
        startRight: Int,
        startBottom: Int,
        endLeft: Int,
        endTop: Int,
        endRight: Int,
        endBottom: Int,
        startAlpha: Float,
        endAlpha: Float,
        duration: Long,
        decelerate: Boolean,
        onEnd: SwitchLambda?,
    ) {
        // The fraction runs from 0 to 1. The listener turns it into bounds and alpha on each
        // frame.
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            interpolator = if (decelerate) DecelerateInterpolator() else AccelerateInterpolator()
            addUpdateListener(
                BoundsAnimationListener(
                    this@WheelSoundPool,
                    pager,
                    startLeft,
                    endLeft,
                    startTop,
                    endTop,
                    startRight,
                    endRight,
                    startBottom,
                    endBottom,
                    startAlpha,
                    endAlpha,
                    dim,
                    indicator,
                ),
            )
            // The end listener is added only when a callback is given.
            if (onEnd != null) addListener(AnimatorEndListener(2, this@WheelSoundPool, onEnd))
            start()
        }
        // The animator is stored so that dismiss can cancel it.
        this.animator = animator
    }
}
