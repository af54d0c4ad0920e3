// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). ToygerFrame: a camera frame's geometry.
package com.veldavan.toyger.base.face;

public class ToygerFrame {
    /** Clockwise rotation of the frame in degrees. */
    public int rotation;
}
