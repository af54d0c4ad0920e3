package app.anchorprep;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The anchor's prepare screen of a video live: it holds the state the anchor sets before going
 * live and the screens listening to it. When the live starts, the anchor's screen stops listening
 * and reads the state into its live info (app.bridge.MultiTypeHolder kind 25).
 */
public class AnchorPrepareView extends FrameLayout {
    private final PrepareState state = new PrepareState();
    private final CopyOnWriteArrayList<PrepareListener> listeners = new CopyOnWriteArrayList<>();

    public AnchorPrepareView(Context context) {
        super(context);
    }

    public PrepareState getState() {
        return state;
    }

    public void addListener(PrepareListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(PrepareListener listener) {
        listeners.remove(listener);
    }
}
