package app.widgets;

import android.content.Context;
import android.widget.FrameLayout;

/** The widgets shown over a live's video, hidden while the overlay is (TaggedCollector's default kind). */
public class OverlayWidgetsView extends FrameLayout {
    public OverlayWidgetsView(Context context) {
        super(context);
    }
}
