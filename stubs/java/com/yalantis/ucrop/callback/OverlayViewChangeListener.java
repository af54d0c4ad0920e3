// Stand-in for the uCrop image cropper (not served). OverlayViewChangeListener: told the crop
// rectangle an OverlayView ends up with after the user moved it.
package com.yalantis.ucrop.callback;

import android.graphics.RectF;

public interface OverlayViewChangeListener {
    void onCropRectUpdated(RectF cropRect);
}
