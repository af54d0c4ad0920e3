package app.liveviews;

import android.view.View;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;

/** Makes the card view that shows one live in a live list. */
public interface LiveViewFactory {
    View createView(LiveInfo liveInfo);
}
