/*
 * Ties a TXVodPlayer to a lifecycle: it pauses on pause, resumes on resume only while a shared
 * flag is set, and tears the player down on destroy. The flag is a Ref cell shared with whoever
 * created the observer, so that code decides whether the next resume restarts playback.
 */
package app.moment;

import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

public final class PlayerLifecycleObserver implements DefaultLifecycleObserver {
    public final TXVodPlayer player;
    public final BooleanRef resumeWhenActive;

    public PlayerLifecycleObserver(BooleanRef booleanRef, TXVodPlayer tXVodPlayer) {
        this.resumeWhenActive = booleanRef;
        this.player = tXVodPlayer;
    }

    // Resumes playback only when the flag allows it.
    @Override
    public final void onResume(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        if (this.resumeWhenActive.element) {
            this.player.resume();
        }
    }

    // Pauses playback.
    @Override
    public final void onPause(LifecycleOwner owner) {
        // This ignores the flag, so every pause stops playback even when the next resume will not
        // restart it.
        this.player.pause();
    }

    // Stops playback and detaches the listener and the view.
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        TXVodPlayer tXVodPlayer = this.player;
        // The listener is cleared before stopping, so callbacks raised during teardown reach no
        // one; the view is detached last.
        tXVodPlayer.setVodListener(null);
        tXVodPlayer.stopPlay(true);
        tXVodPlayer.setPlayerView((TXCloudVideoView) null);
    }
}
