/*
 * Receives activity results and routes them by caseIndex to the stored receiver. Index 0 takes a
 * permission-result map and passes it to the callback held by a PermissionGateFragment. Indexes 1
 * to 3 and the default pass an ActivityResult to a static handler of the receiver's class, each
 * with its own receiver type. A receiver of the wrong type for its index throws
 * ClassCastException.
 */
package app.permission;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.SetConferenceDetailView;
import com.tencent.cloud.tuikit.roomkit.view.schedule.selectscheduleparticipant.CustomSelector;
import com.tencent.cloud.tuikit.roomkit.view.schedule.selectscheduleparticipant.ParticipantSelector;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.profile.GroupInfoLayout;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultDispatcher implements ActivityResultCallback {
    public final int caseIndex;
    public final Object receiver;

    public ResultDispatcher(int i, Object obj) {
        this.caseIndex = i;
        this.receiver = obj;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.caseIndex) {
            case 0:
                Map map = (Map) obj;
                PermissionGateFragment couponLoader = (PermissionGateFragment) this.receiver;
                Intrinsics.checkNotNullParameter(couponLoader, "this$0");
                Intrinsics.checkNotNullParameter(map, "result");
                Function1 function1 = couponLoader.getCallback();
                // The callback is cleared before it is called, so each stored callback is used at
                // most once. A later result finds null and is ignored, and a callback set during
                // the call is not wiped.
                couponLoader.setCallback(null);
                if (function1 != null) {
                    ((Function1) function1).invoke(map);
                    return;
                }
                return;
            case 1:
                // Indexes 1 to 3 only cast and forward; all handling is in the receiver's class.
                SetConferenceDetailView.b((SetConferenceDetailView) this.receiver, (ActivityResult) obj);
                return;
            case 2:
                CustomSelector.a((ParticipantSelector.ParticipantSelectCallback) this.receiver, (ActivityResult) obj);
                return;
            case 3:
                GroupInfoLayout.m((GroupInfoLayout) this.receiver, (ActivityResult) obj);
                return;
            // Any index above 3 goes to the minimalist GroupInfoLayout handler.
            default:
                com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.profile.GroupInfoLayout.p((com.tencent.qcloud.tuikit.tuichat.minimalistui.widget.profile.GroupInfoLayout) this.receiver, (ActivityResult) obj);
                return;
        }
    }
}
