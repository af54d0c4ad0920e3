/*
 * Wraps a device set-up request's callback so each answer is logged to RecordService before it is
 * passed on unchanged; VerifyDeviceCallback reuses this for device checks.
 */
package facenet;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

/**
 * The answer to a device set-up request (InitDevice or InitDeviceSecurity, see
 * NetworkHandler.initDevice): records how long the request took and hands the answer on.
 */
public class InitDeviceCallback implements APICallback {
    public final String zimId;
    public final long startMs;
    public final String action;
    public final APICallback callback;

    public InitDeviceCallback(String zimId, long startMs, String action, APICallback callback) {
        this.zimId = zimId;
        this.startMs = startMs;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // The cost is wall-clock milliseconds since startMs: started at 1000, answered at 1250, it
        // logs "250". A null callback leaves only the log.
        RecordService.getInstance().recordEvent(2, "networkCost", "action", action, "cost",
                String.valueOf(System.currentTimeMillis() - startMs));
        if (callback != null) callback.onSuccess(result);
    }

    @Override
    public void onError(String errCode, String errMsg, String errType) {
        // String.valueOf turns a null code or message into the text "null" for the log, while the
        // callback gets the raw values.
        RecordService.getInstance().recordEvent(4, "networkError", "action", action, "errCode", String.valueOf(errCode),
                "errMsg", String.valueOf(errMsg));
        if (callback != null) callback.onError(errCode, errMsg, errType);
    }
}
