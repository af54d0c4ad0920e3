package com.veldavan.face.network;

/**
 * Result of one face verification server call: onSuccess with the response, or onError with the
 * error code, message and type.
 */
public interface APICallback {
    void onSuccess(Object result);

    void onError(String errCode, String errMsg, String errType);
}
