// Stand-in for the SUD game SDK's AI model http service (its servers are not rebuilt here).
// PendingJoin: one AI request in flight: the caller's listener (held weakly, so a gone page is not kept),
// the request id and event, and the answers handed to that listener as the call ends.
package aihttp;

import callbacks.Callback;
import callbacks.FailureCallback;
import java.lang.ref.WeakReference;
import org.json.JSONObject;

public class PendingJoin implements HttpCallback {
    public final WeakReference<?> reference;
    public final String requestId;
    public final String event;

    public PendingJoin(WeakReference<?> reference, String requestId, String event) {
        this.reference = reference;
        this.requestId = requestId;
        this.event = event;
    }

    /** Hands one answer (a JSON string, e.g. a stream line) to an SSE listener. */
    public void onResult(String json) {
        Object listener = reference != null ? reference.get() : null;
        if (listener instanceof Callback) {
            ((Callback) listener).onResult(json);
        }
    }

    /** Tells the listener that the request failed with code and msg. */
    public void onFailure(int code, String msg) {
        Object listener = reference != null ? reference.get() : null;
        if (listener instanceof FailureCallback) {
            ((FailureCallback) listener).onFailure(code, msg);
        } else if (listener instanceof Callback) {
            ((Callback) listener).onResult(toJson(code, null, msg));
        }
    }

    @Override
    public void onResponse(int code, String data, String msg) {
        Object listener = reference != null ? reference.get() : null;
        if (listener instanceof FailureCallback) {
            if (code == 0) {
                ((FailureCallback) listener).onSuccess(data);
            } else {
                ((FailureCallback) listener).onFailure(code, msg);
            }
        } else if (listener instanceof Callback) {
            ((Callback) listener).onResult(toJson(code, data, msg));
        }
    }

    private String toJson(int code, String data, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("request_id", requestId);
            json.put("event", event);
            json.put("ret_code", code);
            json.put("ret_msg", msg);
            json.put("data", data);
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
