package stats;

import android.util.Log;

/** Records a numbered statistics event (the gift list's send events) in the log. */
public final class StatReporter {
    private StatReporter() {
    }

    public static void report(int eventId) {
        Log.i("StatReporter", "event " + eventId);
    }
}
