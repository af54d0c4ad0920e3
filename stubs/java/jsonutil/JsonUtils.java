// Stand-in for the face verification SDK's JSON helper (the SDK is a camera device and a
// verification service, not rebuilt here). JsonUtils: the version of the fastjson library the
// app carries, which the face loading page records.
package jsonutil;

import com.alibaba.fastjson.JSON;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static String fastjsonVersion() {
        return JSON.VERSION;
    }
}
