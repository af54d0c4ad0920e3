package baseverify;

import com.veldavan.face.network.APICallback;

import java.util.HashMap;
import java.util.Map;

/** The parameters of the face check's init call: the check's id, the device's meta info and the callback of the answer. */
public final class RequestParams {
    private RequestParams() {
    }

    public static Map<String, Object> build(String zimId, String metaInfo, APICallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("zimId", zimId);
        params.put("metaInfo", metaInfo);
        params.put("callback", callback);
        return params;
    }
}
