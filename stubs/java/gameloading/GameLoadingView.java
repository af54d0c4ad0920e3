// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// GameLoadingView: the loading screen: the game name, a progress line and a progress value.
package gameloading;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GameLoadingView extends FrameLayout {
    public Object gameName;
    public final TextView progressText;
    public int progress;

    public GameLoadingView(Context context) {
        super(context);
        progressText = new TextView(context);
        addView(progressText);
    }

    /** Maps done/total onto the from..to part of the whole bar (percent). */
    public void updateProgress(int from, int to, long done, long total) {
        if (total <= 0) {
            return;
        }
        progress = from + (int) ((to - from) * Math.min(1.0, done / (double) total));
    }
}
