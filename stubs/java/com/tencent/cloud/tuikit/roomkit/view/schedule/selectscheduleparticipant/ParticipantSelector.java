// Stand-in for the conference room kit's participant picker (ParticipantSelector): the callback
// that receives the picked participants.
package com.tencent.cloud.tuikit.roomkit.view.schedule.selectscheduleparticipant;

import android.content.Intent;

public class ParticipantSelector {
    public interface ParticipantSelectCallback {
        void onParticipantSelected(Intent data);
    }
}
