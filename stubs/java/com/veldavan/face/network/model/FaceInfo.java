// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). FaceInfo: a detected face: its confidence and rectangle.
package com.veldavan.face.network.model;

import java.util.Map;

public class FaceInfo {
    public float confidence;
    /** The face's rectangle on the picture (left, top, right, bottom). */
    public Map<String, Integer> rect;
    public String feaVersion;
}
