// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). CommAlertOverlay: the message box overlay of the degrade page (an
// empty frame here).
package com.veldavan.face.ui.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CommAlertOverlay extends FrameLayout {
    public CommAlertOverlay(Context context) {
        super(context);
    }

    public CommAlertOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
