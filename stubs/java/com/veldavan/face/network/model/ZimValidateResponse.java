// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). ZimValidateResponse: the server's answer to a validation.
package com.veldavan.face.network.model;

public class ZimValidateResponse {
    public String retCode;
    public String retMessage;
    public String retCodeSub;
    public String retMessageSub;

    /** Missing sub-code and sub-message fall back to the main ones, else to "". */
    public void fixParams() {
        if (retCodeSub == null) {
            retCodeSub = retCode != null ? retCode : "";
        }
        if (retMessageSub == null) {
            retMessageSub = retMessage != null ? retMessage : "";
        }
    }
}
