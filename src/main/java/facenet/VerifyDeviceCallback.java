package facenet;

import app.face.upload.UploadContext;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

/**
 * The answer to a device check request (VerifyDevice or VerifyDeviceSecurity, see
 * NetworkHandler.verifyDeviceSecurity): records how long the request took and hands the answer on.
 */
public final class VerifyDeviceCallback implements APICallback {
    public final long startMs;
    public final UploadContext params;
    public final String action;
    public final APICallback callback;

    public VerifyDeviceCallback(long startMs, UploadContext params, String action, APICallback callback) {
        this.startMs = startMs;
        this.params = params;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        RecordService.getInstance().recordEvent(2, "networkCost", "action", action, "cost",
                String.valueOf(System.currentTimeMillis() - startMs));
        if (callback != null) callback.onSuccess(result);
    }

    @Override
    public void onError(String errCode, String errMsg, String errType) {
        RecordService.getInstance().recordEvent(4, "networkError", "action", action, "errCode", String.valueOf(errCode),
                "errMsg", String.valueOf(errMsg));
        if (callback != null) callback.onError(errCode, errMsg, errType);
    }
}
