package app.livekit.seat2;

import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;

import kotlin.jvm.functions.Function1;

/**
 * The audience screen's state that the live pager's pages share (AudienceActivityHelper holds it
 * for AudienceViewFragment): the screen's activity, and the page setup steps handed over with
 * {@link #post}. Written from those two callers; only their members are here.
 */
public final class AudienceState {
    public final VideoLiveAudienceActivity activity;

    public AudienceState(VideoLiveAudienceActivity activity) {
        this.activity = activity;
    }

    /** Runs the step with this state on the screen's main thread. */
    public void post(Function1 task) {
        activity.runOnUiThread(() -> task.invoke(this));
    }
}
