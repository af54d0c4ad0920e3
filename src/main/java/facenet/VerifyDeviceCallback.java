package facenet;

import app.face.upload.UploadContext;

import com.veldavan.face.network.APICallback;

/**
 * The answer to a device check request (VerifyDevice or VerifyDeviceSecurity, see
 * NetworkHandler.verifyDeviceSecurity): records how long the request took and hands the answer on,
 * as the set-up answer does.
 */
public final class VerifyDeviceCallback extends InitDeviceCallback {
    public final UploadContext params;

    public VerifyDeviceCallback(long startMs, UploadContext params, String action, APICallback callback) {
        super(null, startMs, action, callback);
        this.params = params;
    }
}
