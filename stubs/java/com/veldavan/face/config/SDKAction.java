// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). SDKAction: one action the protocol asks of the SDK.
package com.veldavan.face.config;

public class SDKAction {
    public String actionName;
}
