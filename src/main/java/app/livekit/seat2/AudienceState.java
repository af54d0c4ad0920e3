package app.livekit.seat2;

import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The audience screen's controller as its pages use it (live.audience.AudienceViewFragment through
 * AudienceActivityHelper): the screen's activity, and the listeners told about each page's view.
 * post hands every registered listener to the block; a page posts callbacks2.SwitchLambda kind 14
 * once its live view is built. Written from those callers; nothing registers a listener yet.
 */
public final class AudienceState {
    public final VideoLiveAudienceActivity activity;
    public final List<Object> listeners = new ArrayList<>();

    public AudienceState(VideoLiveAudienceActivity activity) {
        this.activity = activity;
    }

    public void post(Function1 block) {
        for (Object listener : new ArrayList<>(listeners)) {
            block.invoke(listener);
        }
    }
}
