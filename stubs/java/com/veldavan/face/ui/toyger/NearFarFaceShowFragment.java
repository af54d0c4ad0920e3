// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). NearFarFaceShowFragment: the near-far capture page; its round
// hole in the mask grows and shrinks.
package com.veldavan.face.ui.toyger;

import java.util.HashMap;
import java.util.Map;

public class NearFarFaceShowFragment extends FaceShowFragment {
    /** The hole's widest diameter, in pixels. */
    public float maxHoleWidth = 800f;
    /** The mask animation's current value (a fraction of maxHoleWidth). */
    public float currentMaskAnimValue = 1f;
    public float circleWidth = 800f;
    public int mainScanWidth;
    public int mainScanHeight;

    public void setCircleWidth(float width) {
        circleWidth = width;
        if (cameraContainer != null) {
            cameraContainer.invalidate();
        }
    }

    /** The hole's square on the scan area, centred. */
    @Override
    public Map<String, Object> getFaceRegion(int width, int height) {
        HashMap<String, Object> region = new HashMap<>();
        int size = (int) circleWidth;
        region.put("left", (width - size) / 2);
        region.put("top", (height - size) / 2);
        region.put("width", size);
        region.put("height", size);
        return region;
    }
}
