// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// AiErrorJson: the JSON an AI request answers with when it fails.
package aierror;

import org.json.JSONException;
import org.json.JSONObject;

public final class AiErrorJson {
    private AiErrorJson() {
    }

    public static String build(int code, String requestId, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("ret_code", code);
            json.put("ret_msg", message);
            json.put("request_id", requestId);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
