// Stand-in for the Douyin pay SDK's event callback interface (com.ss.android.melrevan.api), which the host app
// implements to receive the pay flow's tracking events: an event name and its merged parameters.
package com.ss.android.melrevan.api;

import org.json.JSONObject;

public interface IMelreVanEventCallback {
    void onEvent(String event, JSONObject params);
}
