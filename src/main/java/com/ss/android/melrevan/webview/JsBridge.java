/*
 * JavaScript bridge that receives JSON requests from a WebView page and looks the method name up
 * in a fixed table of handler classes. It posts a JSON reply back through the activity's UI
 * thread. Each reply echoes the request's callback_id as response_id and carries an error stack
 * trace in msg when handling throws.
 */
package com.ss.android.melrevan.webview;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import jsb.CloseCallbackMethod;
import jsb.ContinuePayMethod;
import jsb.DownloadDouyinMethod;
import jsb.GetSettingsMethod;
import jsb.OpenAppSchemaMethod;
import jsb.SetContainerMethod;
import jsb.SetPageReadyMethod;
import jsb.SetScreenShotEnableMethod;
import jsb.ShowNavMethod;

import app.face.task.DispatchRunnable;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.ss.android.melrevan.activity.MelreVanH5Activity;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsBridge {

    /**
     * Taken from the constructor's second argument and used only to reach the UI thread in
     * sendResponse.
     */
    public final MelreVanH5Activity activity;
    /**
     * Immutable Kotlin map from nine JS method names to handler classes.
     */
    public final Object handlers;

    public JsBridge(MelreVanH5Activity activity, MelreVanH5Activity activity2) {
        this.activity = activity2;
        WeakReference<MelreVanH5Activity> weakReference;
        weakReference = new WeakReference<MelreVanH5Activity>(activity);
        this.handlers = MapsKt.mapOf(new Pair("closeCallback", CloseCallbackMethod.class), new Pair("continuePay", ContinuePayMethod.class),
                new Pair("downloadDouyin", DownloadDouyinMethod.class), new Pair("openAppSchema", OpenAppSchemaMethod.class), new Pair("setContainer", SetContainerMethod.class),
                new Pair("setScreenShotEnable", SetScreenShotEnableMethod.class), new Pair("setPageReady", SetPageReadyMethod.class),
                new Pair("getSettings", GetSettingsMethod.class), new Pair("showNav", ShowNavMethod.class));
    }


    @JavascriptInterface
    public final void jsbCall(final String params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // Starts empty so that a parse failure still has a response id to send: malformed params
        // get a reply with response_id "".
        String callbackId = "";
        try {
            JSONObject request = new JSONObject(params);
            String methodName = request.optString("method");
            String bizParams = request.optString("params");
            callbackId = request.optString("callback_id");
            Intrinsics.checkNotNullExpressionValue(methodName, "method");
            Intrinsics.checkNotNullExpressionValue(bizParams, "bizParams");
            Intrinsics.checkNotNullExpressionValue(callbackId, "callbackId");
            // optString yields "" for a missing params key, which maps to an empty object.
            JSONObject methodParams = bizParams.length() == 0 ? new JSONObject() : new JSONObject(bizParams);

            // Example: {"method":"showNav","callback_id":"7"} finds ShowNavMethod and lands in the
            // catch branch with response_id 7, while an unknown method such as "foo" goes straight
            // to the reply with an empty msg.
            Class handlerClass = (Class) ((Map) this.handlers).get(methodName);
            // A resolved handler can't be used by the bridge, so it always fails the cast.
            if (handlerClass != null && handlerClass.newInstance() != null) {
                throw new ClassCastException();
            }
            sendResponse("", callbackId, new JSONObject());
        } catch (Throwable e11) {
            String str = Log.getStackTraceString(e11);
            Intrinsics.checkNotNullExpressionValue(str, "Log.getStackTraceString(e)");
            sendResponse(str, callbackId, new JSONObject());
        }
    }

    public final void sendResponse(String msg, String responseId, JSONObject payload) {
        JSONObject response = new JSONObject();
        try {
            // code is 0 for every reply; only msg tells success ("") apart from failure (a stack
            // trace).
            response.put("code", 0);
            response.put("msg", msg);
            response.put("timestamp", System.currentTimeMillis());
            response.put("response_id", responseId);
            response.put("params", payload);
        } catch (JSONException ignored) {
        }
        final String responseText = response.toString();
        activity.runOnUiThread(new DispatchRunnable(28, activity, responseText));
    }

}
