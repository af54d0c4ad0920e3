// Stand-in for the uCrop image cropper (not served). OverlayView: the crop frame drawn over the
// image; a (the crop rectangle) and A (the listener told its changes) are the names the app's
// compiled callers use.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yalantis.ucrop.callback.OverlayViewChangeListener;

public class OverlayView extends View {
    public final RectF a = new RectF();
    public OverlayViewChangeListener A;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener listener) {
        A = listener;
    }
}
