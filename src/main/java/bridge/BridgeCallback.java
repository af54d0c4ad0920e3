package bridge;

import org.json.JSONObject;

/** Sends one JSON answer back across the page bridge. */
public interface BridgeCallback {
    void send(JSONObject message);
}
