/*
 * Owns an optional MediaPlayer for one view, plus a main-thread Handler and a stop task tied to
 * this controller. releasePlayer and onDestroy are the two paths that tear the player down.
 */
package app.profile2;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.game.room.NetworkStateCallback;
import app.tasks.TaskRunner;
import kotlin.ResultKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

/** Holds the voice-intro MediaPlayer; releases it and clears the view tag on teardown. */
public final class VoicePlayerController implements DefaultLifecycleObserver {
    public final View view;
    public final Handler handler;

    public MediaPlayer player;
    public NetworkStateCallback job;
    public final TaskRunner stopRunnable;

    public VoicePlayerController(View view) {
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
        stopRunnable = new TaskRunner(10, this);
    }

    public final void releasePlayer() {
        MediaPlayer local = player;
        if (local != null) {
            // MediaPlayer.stop throws IllegalStateException in some states. The failure is wrapped
            // and discarded so that release still runs.
            try { local.stop(); } catch (Throwable t) { ResultKt.createFailure(t); }
            local.release();
        }
        // Cleared even when no player was set, so calling releasePlayer twice only does the work
        // once.
        player = null;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Removing the pending stopRunnable first keeps it from firing on the main looper after
        // the player and view tag are gone.
        handler.removeCallbacks(stopRunnable);
        releasePlayer();
        view.setTag(null);
    }
}
