package app.livekit.coguest;

import android.view.View;

import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

/**
 * The accept button of a pending co-guest applicant (its tag holds the applicant): disabled before
 * the request so a second tap sends nothing, then the current live's co-guest store accepts the
 * application; IntraRoomResponseHandler enables it again when every seat is taken.
 */
public final class ApplicantAcceptListener implements View.OnClickListener {
    public final AnchorApplyCoGuestAdapter adapter;

    public ApplicantAcceptListener(AnchorApplyCoGuestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        LiveUserInfo applicant = (LiveUserInfo) v.getTag();
        LiveInfo live = (LiveInfo) com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.currentLive(LiveListStore.Companion);
        CoGuestStore.Companion.create(live.getLiveID()).acceptApplication(applicant.getUserID(), new IntraRoomResponseHandler(v, adapter));
    }
}
