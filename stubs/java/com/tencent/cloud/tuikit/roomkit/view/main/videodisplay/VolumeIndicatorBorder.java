// Stand-in for the conference room kit's speaking border (VolumeIndicatorBorder): a plain border
// shown while its user speaks and hidden when that stops.
package com.tencent.cloud.tuikit.roomkit.view.main.videodisplay;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.tencent.cloud.tuikit.roomkit.state.UserState;

public class VolumeIndicatorBorder extends FrameLayout {
    public UserState.UserVolumeInfo volumeInfo;

    public VolumeIndicatorBorder(Context context) {
        super(context);
    }

    public static void b(VolumeIndicatorBorder view, UserState.UserVolumeInfo info) {
        view.volumeInfo = info;
        view.setVisibility(View.VISIBLE);
    }

    public static void a(VolumeIndicatorBorder view) {
        view.setVisibility(View.GONE);
    }
}
