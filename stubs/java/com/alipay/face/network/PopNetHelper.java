// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). PopNetHelper: the client of
// the verification service. No service can be had, so no request is sent; each one is answered,
// on a thread of its own as a sent request would be, with a failure through the caller's
// APICallback.
package com.alipay.face.network;

import android.util.Log;

import com.veldavan.face.network.APICallback;

import java.util.Map;

public class PopNetHelper {
    public static String HOST;
    public static String appKey;
    public static String appSecret;

    public static boolean isNormalCertifyId(String certifyId) {
        if (certifyId == null || certifyId.isEmpty()) {
            return false;
        }
        for (int i = 0; i < certifyId.length(); i++) {
            if (!Character.isLetterOrDigit(certifyId.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static void sendAsynRequest(Object networkEnv, String action, String version, Map params, Map headers,
            Object callback) {
        Log.w("PopNetHelper", "no verification service here; " + action + " not sent");
        answerFailure(callback, action);
    }

    public static void sendAsynRequestInteli(String url, Object networkEnv, String requestType, String requestBody,
            Map headers, Object tag, Object callback) {
        Log.w("PopNetHelper", "no verification service here; request to " + url + " not sent");
        answerFailure(callback, url);
    }

    /** Answers the request as failed: no service is reachable. */
    private static void answerFailure(Object callback, String request) {
        if (!(callback instanceof APICallback)) {
            return;
        }
        final APICallback apiCallback = (APICallback) callback;
        new Thread(() -> apiCallback.onError("NETWORK_ERROR", "no verification service for " + request,
                "networkError"), "PopNetHelper").start();
    }
}
