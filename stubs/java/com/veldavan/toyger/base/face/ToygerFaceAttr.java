// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). ToygerFaceAttr: the attributes of a face in a preview frame.
package com.veldavan.toyger.base.face;

public class ToygerFaceAttr {
    public float quality;
    public float brightness;
    public float distance;

    @Override
    public String toString() {
        return "ToygerFaceAttr{quality=" + quality + ", brightness=" + brightness + ", distance=" + distance + "}";
    }
}
