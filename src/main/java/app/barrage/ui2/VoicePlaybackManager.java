package app.barrage.ui2;

import android.media.MediaPlayer;

import java.util.LinkedHashSet;
import kotlin.ResultKt;

public final class VoicePlaybackManager {
    public static final LinkedHashSet listeners = new LinkedHashSet();
    public static MediaPlayer mediaPlayer;
    public static VoicePlayView currentView;
    public static int playToken;

    /** Whether the voice message with this key has been played (its key is in listeners). */
    public static boolean isListened(String key) {
        return listeners.contains(key);
    }

    // Stops playback; a null target stops whatever is playing, otherwise only if that view is the current one
    public static void stop(VoicePlayView targetView) {
        if (targetView == null || currentView == targetView) {
            // The token moves first, so a completion still pending from the old player no longer
            // matches.
            playToken++;

            VoicePlayView oldView = currentView;
            if (oldView != null) {
                oldView.playing = false;
                oldView.removeCallbacks(oldView.tick);
                oldView.invalidate();
            }

            currentView = null;

            MediaPlayer mp = mediaPlayer;
            if (mp != null) {
                // stop can throw in some player states; release and clearing the field still
                // follow, so each player is released exactly once.
                try {
                    mp.stop();
                } catch (Throwable t) {
                    ResultKt.createFailure(t);
                }
                mp.release();
            }
            mediaPlayer = null;
        }
    }
}
