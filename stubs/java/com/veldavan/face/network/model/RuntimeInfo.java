// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). RuntimeInfo: the capture's runtime hash and algorithm version.
package com.veldavan.face.network.model;

public class RuntimeInfo {
    public String hash;
    public String algVerison;
}
