// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). DTFacade$2: the facade's result callback; with no host
// result listener here it keeps and logs the last result.
package com.veldavan.face.api;

import android.util.Log;

public class DTFacade$2 {
    public volatile String lastCode;
    public volatile String lastMessage;

    /** Hands the verification's result code and message back. */
    public void sendResAndExit(String code, String message) {
        lastCode = code;
        lastMessage = message;
        Log.i("DTFacade", "verification ended: " + code + " " + message);
    }
}
