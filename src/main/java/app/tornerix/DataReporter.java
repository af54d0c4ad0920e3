/*
 * Sends usage statistics through the experimental-API entry points of three SDKs: the IM manager,
 * the room engine and the live core view. Each method builds a small JSON payload and passes it
 * on. The methods share no state and can be called in any order.
 */
package app.tornerix;

import kotlin.collections.MapsKt;

import android.util.Log;

import com.google.gson.Gson;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.imsdk.v2.V2TIMManager;

import im.ExperimentalApiCallback;

import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDeprecated;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Pair;

public abstract class DataReporter {
    public static final void reportFeatureUsage() {
        try {
            JSONObject json = new JSONObject();
            json.put("UIComponentType", (long) 1120);
            V2TIMManager.getInstance().callExperimentalAPI("reportTUIFeatureUsage", json.toString(), new ExperimentalApiCallback(21));
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked here, whereas reportComponent only logs it.
            throw sneakyThrow(e);
        }
    }

    public static final void reportKeyMetric(int key) {
        Gson gson = new Gson();
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair("api", "KeyMetricsStats");
        Integer boxedKey = key;
        // The payload nests the key under params, so key 5 serializes to
        // {"api":"KeyMetricsStats","params":{"key":5}}. mapOf keeps insertion order, so api comes
        // first.
        Map params = MapsKt.mapOf(new Pair("key", boxedKey));
        pairs[1] = new Pair("params", params);
        String json = gson.toJson(MapsKt.mapOf(pairs));
        TUIRoomEngine.sharedInstance().callExperimentalAPI(json, null);
        Log.i("DataReporter", "reportEventData:[json:" + json + "]");
    }

    public static final void reportComponent(int componentVersion) {
        try {
            JSONObject json = new JSONObject();
            json.put("api", "component");
            json.put("component", componentVersion);
            LiveCoreViewDeprecated.Companion.callExperimentalAPI(json.toString());
        } catch (JSONException e) {
            Log.e("DataReporter", "dataReport:" + e.getMessage());
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
