/*
 * Handles clicks for a VideoLiveListActivity, and the action number fixed at construction chooses
 * the behavior. Action 0 toggles the layout mode stored in the activity. Action 1 posts the
 * hideAdvanceSettingView event through TUICore and finishes the activity. Any other value either
 * calls f directly or, after a package, login-user and preference check, posts the
 * eventRealNameVerify event.
 */
package app.liveroom.actions;

import android.view.View;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.SPUtils;
import com.callanex.uikit.livekit.livestream.VideoLiveListActivity;

import io.trtc.tuikit.atomicxcore.api.login.LoginStore;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;

import java.util.HashMap;

import liveui.LayoutMode;

import app.util5.StringUtils2;

import logging.Logger2;

import loginuser.LoginUserReader;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * 0 and 1 select the two named actions, and every other value takes the default branch.
     */
    public final int action;
    public final VideoLiveListActivity activity;

    public ActivityClickListener(VideoLiveListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoLiveListActivity activity = this.activity;
        switch (this.action) {
            case 0:
                Logger2 layoutLogger = VideoLiveListActivity.h;
                // Throws NullPointerException if the listener was built with a null activity; each
                // branch repeats this check.
                Intrinsics.checkNotNullParameter(activity, "");
                LayoutMode currentMode = activity.b;
                LayoutMode nextMode = LayoutMode.DOUBLE_COLUMN;
                // DOUBLE_COLUMN switches to SINGLE_COLUMN, and any other mode, including null,
                // switches to DOUBLE_COLUMN.
                if (currentMode == nextMode) {
                    nextMode = LayoutMode.SINGLE_COLUMN;
                }
                // The field is written before g runs, so the next click toggles from the mode just
                // chosen.
                activity.b = nextMode;
                activity.g(nextMode);
                return;
            case 1:
                Logger2 finishLogger = VideoLiveListActivity.h;
                Intrinsics.checkNotNullParameter(activity, "");
                TUICore.notifyEvent("AdvanceSettingExtension", "hideAdvanceSettingView", null);
                activity.finish();
                return;
            default:
                Logger2 verifyLogger = VideoLiveListActivity.h;
                Intrinsics.checkNotNullParameter(activity, "");
                // Verification is attempted only if the package name matches, a logged-in user
                // exists, and its ID is non-null and fails the startsWith test; any failed step
                // falls through to f below.
                if (Intrinsics.areEqual(activity.getPackageName(), "")) {
                    UserProfile userProfile = (UserProfile) LoginUserReader.getLoginUser(LoginStore.shared);
                    if (userProfile != null) {
                        String userID = userProfile.getUserID();
                        if (userID != null) {
                            if (!StringUtils2.startsWith(userID, "", false)) {
                                // A true sp_verify flag in the sp_verify preferences calls f
                                // without posting the event.
                                if (SPUtils.getInstance("sp_verify").getBoolean("sp_verify", false)) {
                                    activity.f();
                                    return;
                                }
                                try {
                                    HashMap hashMap = new HashMap();
                                    hashMap.put("paramDialogContext", activity);
                                    TUICore.notifyEvent("eventRoomStateChanged", "eventRealNameVerify", hashMap);
                                    return;
                                } catch (Exception e) {
                                    VideoLiveListActivity.h.error("real name verify fail, exception: " + e.getMessage());
                                    return;
                                }
                            }
                        }
                    }
                }
                activity.f();
                return;
        }
    }
}
