/*
 * Bundles an AudienceState with the activity, card state and live info passed up to
 * AudienceHostRef, so code holding this helper reaches the audience state through controller.
 */
package app.livekit.seat2;

import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;

import live.audience.AudienceHostRef;
import roomevent.CardState;

public final class AudienceActivityHelper extends AudienceHostRef {
    public final AudienceState controller;

    public AudienceActivityHelper(VideoLiveAudienceActivity videoLiveAudienceActivity, CardState cardState, LiveInfo liveInfo, AudienceState audienceState) {
        super(videoLiveAudienceActivity, cardState, liveInfo);
        this.controller = audienceState;
    }
}
