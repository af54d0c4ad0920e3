// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). SceneEnv: the server's scene environment.
package com.veldavan.face.config;

public class SceneEnv {
    /** The server time the protocol was issued at. */
    public String sysTime;
}
