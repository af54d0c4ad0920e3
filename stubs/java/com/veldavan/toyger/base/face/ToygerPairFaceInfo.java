// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). ToygerPairFaceInfo: the faces of one capture.
package com.veldavan.toyger.base.face;

import java.util.ArrayList;
import java.util.List;

public class ToygerPairFaceInfo {
    public List<ToygerFaceInfo> faceInfos = new ArrayList<>();
}
