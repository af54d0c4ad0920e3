package app.livekit.seat2;

import android.content.Context;
import android.widget.FrameLayout;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView;

import logging.Logger2;

/**
 * The audience's view of one live, one per page of the audience pager (AudienceViewFragment builds
 * it): the live's video (a LiveCoreView the fragment puts into layoutLiveCoreView) and the live it
 * shows. Written from the members its callers use (AudienceViewFragment, LiveInfoAction); the rest
 * of the audience view's widgets are not here.
 */
public class AudienceOverlay extends FrameLayout {
    public static final Logger2 logger = new Logger2("KitLiveStream", "AudienceView");

    /** Holds the live's video view; filled by the page that builds this view. */
    public FrameLayout layoutLiveCoreView;
    public LiveCoreView liveCoreView;
    private LiveInfo liveInfo;

    public AudienceOverlay(Context context) {
        super(context);
        layoutLiveCoreView = new FrameLayout(context);
        addView(layoutLiveCoreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public LiveInfo getLiveInfo$tuilivekit_release() {
        return liveInfo;
    }

    public void setLiveInfo$tuilivekit_release(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }
}
