// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). ZIMFacade: installs, reports
// the device's meta info, and answers every verification "not completed" (code 1003), as the
// app reads that code, since no camera or service is behind it.
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ZIMFacade {
    public static final int CODE_NOT_COMPLETED = 1003;
    private static boolean installed;

    public static int install(Context context) {
        installed = true;
        return 0;
    }

    public static String getMetaInfos(Context context) {
        try {
            return new JSONObject()
                    .put("deviceType", "android")
                    .put("deviceModel", Build.MODEL)
                    .put("osVersion", Build.VERSION.RELEASE)
                    .put("appName", context.getPackageName())
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public void verify(String certifyId, boolean useMsgBox, Map<String, String> extParams, ZIMCallback callback) {
        String reason = installed ? "face verification is not available on this device" : "not installed";
        callback.response(new ZIMResponse(CODE_NOT_COMPLETED, reason));
    }
}
