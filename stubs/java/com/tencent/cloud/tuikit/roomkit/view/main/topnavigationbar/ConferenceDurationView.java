// Stand-in for the conference room kit's duration label (ConferenceDurationView): a text showing
// the time since the conference began, one tick a second.
package com.tencent.cloud.tuikit.roomkit.view.main.topnavigationbar;

import android.content.Context;
import android.widget.TextView;
import java.util.Locale;

public class ConferenceDurationView extends TextView {
    public long durationSeconds;

    public ConferenceDurationView(Context context) {
        super(context);
    }

    public static void e(ConferenceDurationView view, long duration) {
        view.durationSeconds = duration;
        view.show();
    }

    public static void f(ConferenceDurationView view) {
        view.durationSeconds++;
        view.show();
    }

    private void show() {
        long hours = durationSeconds / 3600;
        long minutes = durationSeconds / 60 % 60;
        long seconds = durationSeconds % 60;
        setText(hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds));
    }
}
