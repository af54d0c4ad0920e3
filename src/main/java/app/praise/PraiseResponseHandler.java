package app.praise;

import android.util.Log;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * The answer to the MIUI praise-window request that PayFlowController posts before opening the H5
 * cashier. Nothing in the flow waits on it, so the answer (its code and url, or the failure) is
 * only recorded in the log.
 */
public final class PraiseResponseHandler extends Lambda implements Function1 {
    public PraiseResponseHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object response) {
        if (response == null) {
            Log.w("PraiseWindow", "praise request failed");
            return Unit.INSTANCE;
        }
        try {
            JSONObject json = new JSONObject((String) response);
            Log.i("PraiseWindow", "praise code=" + json.optInt("code", -1) + " url=" + json.optString("url"));
        } catch (Exception e) {
            Log.w("PraiseWindow", "praise response is not JSON");
        }
        return Unit.INSTANCE;
    }
}
