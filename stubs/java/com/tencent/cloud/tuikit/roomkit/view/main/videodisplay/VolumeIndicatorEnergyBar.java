// Stand-in for the conference room kit's volume bar (VolumeIndicatorEnergyBar): a plain bar that
// keeps the last volume it is given.
package com.tencent.cloud.tuikit.roomkit.view.main.videodisplay;

import android.content.Context;
import android.widget.FrameLayout;
import com.tencent.cloud.tuikit.roomkit.state.UserState;

public class VolumeIndicatorEnergyBar extends FrameLayout {
    public UserState.UserVolumeInfo volumeInfo;

    public VolumeIndicatorEnergyBar(Context context) {
        super(context);
    }

    public static void b(VolumeIndicatorEnergyBar view, UserState.UserVolumeInfo info) {
        view.volumeInfo = info;
        view.invalidate();
    }
}
