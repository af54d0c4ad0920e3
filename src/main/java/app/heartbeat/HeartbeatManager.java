package app.heartbeat;

import android.widget.TextView;

/**
 * The voice clip's countdown label: the seconds left while playing, the clip's length once stopped.
 */
public final class HeartbeatManager {
    private HeartbeatManager() {
    }

    /** A missing label is skipped; negative seconds show as 0, for example 7 shows 7". */
    public static void showCountdown(TextView textView, int seconds) {
        if (textView != null) {
            textView.setText(Math.max(seconds, 0) + "\"");
        }
    }
}
