// Stand-in for the chat UI kit (com.tencent.qcloud.tuikit.tuichat).
package com.tencent.qcloud.tuikit.tuichat.component.camera.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The capture view; its focus mark fades after a tap. */
public class CameraView extends FrameLayout {
    private final View focusView;

    public CameraView(Context context) {
        super(context);
        focusView = new View(context);
        addView(focusView, new LayoutParams(120, 120));
    }

    public static void a(CameraView view) {
        view.focusView.setVisibility(INVISIBLE);
    }
}
