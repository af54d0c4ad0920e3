// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// FqsClient: the SDK's service lookup (FQS) client: where the token and checker urls live, and how its requests are built.
package fqs;

import java.io.IOException;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import request.RequestConfig;
import tracking.RequestTracker;

public class FqsClient {
    public static final String TAG = "SudFqsClient";

    public String accessTokenUrl;
    public String checkerUrl;
    public String serviceUrl;
    public RequestTracker fqsTracker;

    /** A request builder carrying the request id and the config's headers. */
    public static Request.Builder newRequestBuilder(String requestId, RequestConfig config, Map<String, String> extraHeaders) {
        Request.Builder builder = new Request.Builder();
        if (requestId != null) {
            builder.header("request-id", requestId);
        }
        if (config != null) {
            for (Map.Entry<String, String> e : config.headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        if (extraHeaders != null) {
            for (Map.Entry<String, String> e : extraHeaders.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        return builder;
    }

    /** Posts an empty JSON object to url and returns the response body. */
    public static String postForString(String url, String requestId, RequestConfig config, RequestTracker tracker, Map<String, String> extraHeaders) throws IOException {
        if (tracker != null) {
            tracker.setUrl(url);
        }
        Request.Builder builder = newRequestBuilder(requestId, config, extraHeaders);
        builder.url(url);
        builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}"));
        HttpHolder.addCommonHeaders(builder);
        try (Response response = HttpHolder.client.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("empty body from " + url);
            }
            return body.string();
        }
    }
}
