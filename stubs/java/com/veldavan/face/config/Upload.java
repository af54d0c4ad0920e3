// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). Upload: what the capture uploads.
package com.veldavan.face.config;

public class Upload {
    /** Whether the photinus (colour flash) picture is taken and uploaded. */
    public boolean photinusPicture;
}
