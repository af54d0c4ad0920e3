/*
 * Collects a flow for a VideoLiveAudienceActivity, with the mode chosen at construction. In mode
 * 0, every emitted Boolean, true or false, leads to a call of f. In any other mode, emissions are
 * read as LoginStatus and only UNLOGIN leads to a call of h.
 */
package app.liveroom.actions;

import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;

import io.trtc.tuikit.atomicxcore.api.login.LoginStatus;

import logging.Logger2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class AudienceLoginCollector implements FlowCollector {
    public final int mode;
    public final VideoLiveAudienceActivity activity;

    public AudienceLoginCollector(VideoLiveAudienceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        VideoLiveAudienceActivity videoLiveAudienceActivity = this.activity;
        switch (this.mode) {
            // Each emission is cast to Boolean and its value is unused, so a non-Boolean item
            // throws ClassCastException before f runs.
            case 0:
                ((Boolean) obj).booleanValue();
                videoLiveAudienceActivity.f();
                return unit;
            default:
                if (((LoginStatus) obj) == LoginStatus.UNLOGIN) {
                    Logger2 logger = VideoLiveAudienceActivity.f;
                    videoLiveAudienceActivity.h();
                }
                return unit;
        }
    }
}
