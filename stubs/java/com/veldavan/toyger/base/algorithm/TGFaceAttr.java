// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). TGFaceAttr: the algorithm's face attributes.
package com.veldavan.toyger.base.algorithm;

public class TGFaceAttr {
    public float confidence;
    public float quality;
}
