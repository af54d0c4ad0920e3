package facenet;

import android.content.Context;

import com.veldavan.face.network.APICallback;

import facadeverify.VerifyCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The face check's network side: the environment its requests use, device set-up and checks,
 * and the uploads of device logs and of files to OSS. Each call answers through its callback and
 * returns whether the request was sent.
 */
public interface NetworkHandler {
    void applyNetworkEnv(Context context, HashMap params);

    boolean uploadDeviceInfos(Map logs, APICallback callback);

    boolean uploadToOss(HashMap params, APICallback callback);

    boolean verifyDeviceSecurity(HashMap info, APICallback callback);

    boolean verifyDegradeDevice(HashMap data, VerifyCallback callback);

    boolean initDevice(Map request, APICallback callback);
}
