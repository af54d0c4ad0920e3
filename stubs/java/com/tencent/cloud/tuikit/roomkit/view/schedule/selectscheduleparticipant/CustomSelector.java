// Stand-in for the conference room kit's custom participant picker (CustomSelector): hands a
// confirmed pick on to its callback.
package com.tencent.cloud.tuikit.roomkit.view.schedule.selectscheduleparticipant;

import android.app.Activity;
import androidx.activity.result.ActivityResult;

public class CustomSelector {
    public static void a(ParticipantSelector.ParticipantSelectCallback callback, ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            callback.onParticipantSelected(result.getData());
        }
    }
}
