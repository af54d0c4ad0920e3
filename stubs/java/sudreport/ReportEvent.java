// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// ReportEvent: one event for the SDK's report: its name, params, game id, result code and message, and the download trace.
package sudreport;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEvent {
    public final String eventName;
    public final HashMap<String, Object> params = new HashMap<>();
    public String gameId;
    public int code;
    public String message;
    public Object trace;

    public ReportEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("event", eventName);
            json.put("mg_id", gameId);
            json.put("code", code);
            json.put("msg", message);
            json.put("params", new JSONObject(params));
            if (trace != null) {
                json.put("trace", trace.toString());
            }
        } catch (JSONException e) {
            return eventName;
        }
        return json.toString();
    }
}
