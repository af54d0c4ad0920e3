package facenet;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

import facadeverify.VerifyCallback;

/**
 * The answer to a degraded device check (VerifyDegradeDevice, see
 * NetworkHandler.verifyDegradeDevice), handed to the verify callback: code 0 with the response on
 * success, -1 with the service's error message, code (as data) and type on failure.
 */
public final class DegradeDeviceCallback implements APICallback {
    public final long startMs;
    public final String zimId;
    public final VerifyCallback callback;

    public DegradeDeviceCallback(long startMs, String zimId, VerifyCallback callback) {
        this.startMs = startMs;
        this.zimId = zimId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        RecordService.getInstance().recordEvent(2, "networkCost", "action", "VerifyDegradeDevice", "cost",
                String.valueOf(System.currentTimeMillis() - startMs));
        if (callback != null) callback.onSuccess(0, "", result, zimId);
    }

    @Override
    public void onError(String errCode, String errMsg, String errType) {
        RecordService.getInstance().recordEvent(4, "networkError", "action", "VerifyDegradeDevice", "errCode",
                String.valueOf(errCode), "errMsg", String.valueOf(errMsg));
        if (callback != null) callback.onError(-1, errMsg, errCode, errType);
    }
}
