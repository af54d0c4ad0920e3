/*
 * Holds a FaceVerifier and an APICallback together as a j_2 implementation; it only stores them
 * and adds no behaviour of its own.
 */
package app.face.sdk;

import com.veldavan.face.network.APICallback;

import faceverify.j_2;

public final class CallbackWrapper implements j_2 {
    public final FaceVerifier verifier;
    public final APICallback callback;

    public CallbackWrapper(FaceVerifier faceVerify, APICallback onValidateFinish) {
        this.verifier = faceVerify;
        this.callback = onValidateFinish;
    }
}
