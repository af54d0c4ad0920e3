// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). ZIMResponse: the outcome of
// a verification.
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String reason;

    public ZIMResponse(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
