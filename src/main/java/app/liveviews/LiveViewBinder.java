package app.liveviews;

import android.view.View;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;

/** Shows a live in a card view that a {@link LiveViewFactory} made. */
public interface LiveViewBinder {
    void bindView(View view, LiveInfo liveInfo);
}
