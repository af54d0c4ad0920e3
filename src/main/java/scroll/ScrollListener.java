package scroll;

import androidx.core.widget.NestedScrollView;

/**
 * Hears a NestedScrollView scroll (app.livekit.seat.ListenerHolder loads the next page of seat
 * candidates at the bottom): NestedScrollView's own scroll-change listener.
 */
public interface ScrollListener extends NestedScrollView.OnScrollChangeListener {
}
