// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). ToygerFaceInfo: a face and the frame it was found in.
package com.veldavan.toyger.base.face;

public class ToygerFaceInfo {
    public ToygerFrame frame = new ToygerFrame();
}
