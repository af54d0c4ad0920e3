// Stand-in for the conference room kit's audio route button (AudioRouteSwitchView): a plain button
// marked while the earpiece is in use.
package com.tencent.cloud.tuikit.roomkit.view.main.topnavigationbar;

import android.content.Context;
import android.widget.FrameLayout;

public class AudioRouteSwitchView extends FrameLayout {
    public AudioRouteSwitchView(Context context) {
        super(context);
    }

    public static void c(AudioRouteSwitchView view, boolean hasEarpiece) {
        view.setSelected(hasEarpiece);
    }
}
