// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). ToygerFaceService: the native liveness engine (a device, not
// rebuilt): it keeps the state the app reports and signs nothing.
package com.veldavan.toyger.base.face;

import com.veldavan.face.network.APICallback;

public class ToygerFaceService {
    public int lastState;
    public String lastStateValue;
    public boolean released;

    /** Reports a UI state (e.g. 102 face region, 107 retry, 108 timeout, 109 close). */
    public void updateNativeState(int state, String value) {
        lastState = state;
        lastStateValue = value;
    }

    public void reset() {
        lastState = 0;
        lastStateValue = null;
    }

    public void release() {
        released = true;
    }

    /** No native engine signs the collection here: the callback hears an error. */
    public void getCollectionSig(String captureInfo, APICallback callback) {
        if (callback != null) {
            callback.onError("Z1003", "no liveness engine", "sign");
        }
    }
}
