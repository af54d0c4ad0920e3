// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// HttpBody: the SDK's request body factory; hands on to OkHttp's RequestBody.
package httpclient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class HttpBody {
    private HttpBody() {
    }

    public static RequestBody create(MediaType type, String content) {
        return RequestBody.create(type, content);
    }
}
