// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). ValidateContent: the body of a validation request.
package com.veldavan.face.network.model;

public class ValidateContent {
    public String content;
    public String contentSig;
    public String behavLog;
    public String behavLogSig;
    public String bisToken;
}
