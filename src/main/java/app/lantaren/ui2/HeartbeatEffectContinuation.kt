/*
 * Plays the couple badge's heartbeat effect. Both portraits load concurrently, then an effect file
 * is picked from the hat level or the published title. An MP4 plays over the dialog when a file
 * was found, animations are enabled and effects are not blocked; otherwise the badge content is
 * shown directly.
 */
package app.lantaren.ui2

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.view.Gravity
import android.widget.FrameLayout
import app.anim.AnimListenerAdapter
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.util.ScaleType
import app.live.overlay.TaggedCallbackAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class HeartbeatEffectContinuation(
    private val owner: CoupleBadgeDialog,
) {
    suspend fun CoroutineScope.invoke() {
        // Both loads run at once, and the effect is chosen only after both portraits are stored.
        val left = async { LeftPortraitJob(owner).invoke() }
        val right = async { RoomInfoLoadJob(owner).invoke() }
        owner.leftPortrait = left.await()
        owner.rightPortrait = right.await()
        // Hat levels 1..7 index the effect table; without a level the trimmed published title is matched.
        val hatLevel = owner.pairView.hatLevel
        val publishedTitle = owner.pairView.title
        val effectFile = if (hatLevel == null) {
            CoupleBadgeDialog.titlePairs.firstOrNull { it.first == publishedTitle.trim().toString() }?.second
        } else if (hatLevel in 1..7) {
            // Levels 1 and 2 both map to index 0, level 3 to index 1 and level 7 to index 5;
            // levels outside 1..7 give no effect.
            CoupleBadgeDialog.titlePairs[(hatLevel - 2).coerceAtLeast(0)].second
        } else {
            null
        }
        // Before API 26 the global animator duration scale is read instead, and a scale of 0
        // counts as animations off.
        val animationsEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ValueAnimator.areAnimatorsEnabled()
        } else {
            @Suppress("DEPRECATION")
            Settings.Global.getFloat(owner.activity.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f
        }
        // The block_effect preference suppresses the animation even when a file was found.
        val playAnimation = effectFile != null &&
            animationsEnabled &&
            !owner.activity.getSharedPreferences("voice_room_local", Activity.MODE_PRIVATE).getBoolean("block_effect", false)
        if (playAnimation) {
            val anim = AnimView(owner.activity)
            owner.animView = anim
            val clippedHost = AspectFillFrameLayout(owner.activity).apply {
                contentWidth = 750
                contentHeight = 1624
                addView(anim, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP or Gravity.LEFT))
            }
            anim.setScaleType(ScaleType.FIT_XY)
            // Muted when block_sound is set in the same preferences, and setLoop(1) plays the clip
            // once.
            anim.setMute(owner.activity.getSharedPreferences("voice_room_local", Activity.MODE_PRIVATE).getBoolean("block_sound", false))
            anim.setLoop(1)
            anim.setFetchResource(TaggedCallbackAdapter(16, owner))
            anim.setAnimListener(AnimListenerAdapter(9, clippedHost, owner))
            owner.container.addView(clippedHost, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // The show time is recorded and dismissRunnable is posted 16 seconds later, whether or
            // not playback actually starts.
            owner.shownAt = SystemClock.uptimeMillis()
            owner.container.postDelayed(owner.dismissRunnable, 16_000)
            // If startPlay throws, the badge content is shown instead, while the host view and
            // dismiss timer stay in place.
            if (runCatching { anim.startPlay(owner.activity.assets, "heartbeat/$effectFile.mp4") }.isFailure) owner.showBadgeContent()
        } else {
            owner.showBadgeContent()
        }
    }
}
