/*
 * Listens on the in-process LocalBroadcastManager bus for the push wake-up action and, when the
 * intent's "ext" JSON holds a call_id, reports a push-received event for that call through the
 * call engine's experimental API. Each construction registers one more receiver bound to the
 * application context, so delivery begins as soon as the object exists.
 */
package com.tencent.cloud.tuikit.engine.impl.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.cloud.tuikit.engine.call.TUICallEngine;
import com.tencent.cloud.tuikit.engine.common.ContextProvider;

import java.util.Objects;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PlatformBroadcastReceiver {
    final String TAG = "PlatformBroadcastReceiver";

    /**
     * Sent as the "eventId" value in the reported params.
     */
    final int PUSH_RECEIVED_ID = 171012;
    private final String APP_WAKEUP_BY_PUSH_EVENT = "com.tencent.TIMPush.BROADCAST_IM_LOGIN_AFTER_APP_WAKEUP";

    public PlatformBroadcastReceiver() {
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PlatformBroadcastReceiver.this.onReceiveHandler(intent);
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(APP_WAKEUP_BY_PUSH_EVENT);

        // Only intents sent through LocalBroadcastManager in this process reach this receiver, not
        // system-wide broadcasts.
        LocalBroadcastManager.getInstance(ContextProvider.getApplicationContext()).registerReceiver(broadcastReceiver, intentFilter);
    }

    private void onReceiveHandler(Intent intent) {
        if (Objects.equals(intent.getAction(), APP_WAKEUP_BY_PUSH_EVENT)) {
            try {
                String callId = parseCallIdFromIntent(intent);
                // A missing, unparsable or empty call id means nothing is reported.
                if (callId != null && !callId.isEmpty()) {
                    reportEvent(callId);
                }
            } catch (Exception e) {
                Logger.getLogger(TAG).info("Error handling VoIP push: " + e.getMessage());
            }
        }
    }

    // Reads the call id from the JSON carried in the "ext" extra, or returns null.
    private String parseCallIdFromIntent(Intent intent) {
        try {
            String extString = intent.getStringExtra("ext");
            if (extString != null && !extString.isEmpty()) {
                JSONObject extJson = new JSONObject(extString);
                if (extJson.has("call_id")) {
                    return extJson.getString("call_id");
                }
            }
        } catch (JSONException e) {
            Logger.getLogger(TAG).info("Failed to parse call_id from intent: " + e.getMessage());
        }
        return null;
    }

    /**
     * Builds, for example,
     * {"api":"reportEventToChatKibana","params":{"eventId":171012,"callId":"abc"}} for call id
     * "abc".
     */
    private void reportEvent(String callId) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("eventId", PUSH_RECEIVED_ID);
        params.put("callId", callId);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("api", "reportEventToChatKibana");
        jsonObject.put("params", params);
        String jsonStr = jsonObject.toString();

        // The engine instance is obtained from the application context, matching the context used
        // for registration.
        TUICallEngine.createInstance(ContextProvider.getApplicationContext()).callExperimentalAPI(jsonStr);
    }

}
