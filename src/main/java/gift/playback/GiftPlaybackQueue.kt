/*
 * Holds incoming gift messages in pending and plays them through a GiftPlaybackManager only while
 * the container is attached and the owner is at least RESUMED. The constructor registers an attach
 * listener and this lifecycle observer. onResume plays what is queued, and onPause drops the queue
 * and stops playback. onDestroy releases the player, unregisters both and removes the activity
 * from GiftOverlayHelper.activeOverlays.
 */
package gift.playback

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.dispatch.SwitchLambda
import app.textfield.AttachStateListener
import app.lantaren.ui.LantaRenGiftIm
import com.tencent.qcloud.tuicore.TUILogin
import com.callanex.uikit.livekit.component.gift.playback.GiftPlaybackPolicy

internal class GiftPlaybackQueue(
    private val activity: Activity,
    @JvmField val owner: LifecycleOwner,
    val container: FrameLayout,
) : DefaultLifecycleObserver {
    /**
     * Insertion order is the play order. Putting an existing key again replaces its message in
     * place.
     */
    @JvmField val pending = LinkedHashMap<String, LantaRenGiftIm>()
    private val display = GiftPlaybackManager(
        container,
        "",
        SwitchLambda(15, this) as () -> Boolean,
        PlaybackCallbacks.effectListener,
    )
    private val attachListener = AttachStateListener(3, this)

    init {
        container.addOnAttachStateChangeListener(attachListener)
        owner.lifecycle.addObserver(this)
    }

    /**
     * Pending is emptied before playing, so expired messages and those the deduplicator rejects
     * are dropped, not retried. If the view cannot play yet, it returns with pending untouched.
     */
    fun dispatchPending() {
        if (!container.isAttachedToWindow || !owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        val now = System.currentTimeMillis()
        val deduplicator = EventDeduplicator("", TUILogin.getUserId().orEmpty())
        val items = pending.values.toList()
        pending.clear()
        items.filter { it.expiresAtMs > now }
            .forEach { item ->
                if (deduplicator.tryAccept(now, item.eventId, "")) {
                    display.play(
                        item.copy(
                            playbackPolicy = (item.playbackPolicy ?: GiftPlaybackPolicy()).copy(trackEnabled = false),
                        ),
                    )
                }
            }
    }

    override fun onResume(owner: LifecycleOwner) {
        dispatchPending()
    }

    override fun onPause(owner: LifecycleOwner) {
        pending.clear()
        display.stop()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        pending.clear()
        display.release()
        container.removeOnAttachStateChangeListener(attachListener)
        GiftOverlayHelper.activeOverlays.remove(activity)
        owner.lifecycle.removeObserver(this)
    }
}

/**
 * The message with another playback policy (LantaRenGiftIm is a Java value class without a copy);
 * every other field is kept.
 */
private fun LantaRenGiftIm.copy(playbackPolicy: GiftPlaybackPolicy? = this.playbackPolicy): LantaRenGiftIm =
    LantaRenGiftIm(
        senderId, senderNick, targetId, targetNick, giftName, count, iconUrl, animUrl, eventId, batchId,
        roomId, giftId, giftType, effectVersion, sentAtMs, expiresAtMs, effects, playbackPolicy,
        effectsEnabled, invitedRelationName,
    )
