package app.livekit.seat2;

import android.content.Context;
import android.widget.FrameLayout;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView;

import logging.Logger2;

/**
 * One live's page for the audience (AudienceViewFragment's root view): the live's core view sits in
 * {@link #layoutLiveCoreView}, which fills the page. Written from AudienceViewFragment, its only
 * builder; only the members it uses are here.
 */
public class AudienceOverlay extends FrameLayout {
    public static final Logger2 logger = new Logger2("KitLiveStream", "AudienceOverlay");

    /** The live's video view; AudienceViewFragment creates it and moves it into layoutLiveCoreView. */
    public LiveCoreView liveCoreView;
    public FrameLayout layoutLiveCoreView;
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
