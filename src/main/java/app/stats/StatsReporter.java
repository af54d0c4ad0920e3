// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// StatsReporter: posts the SDK's stats events to its report endpoint; DispatchTask kind 20
// resends the events stored in "reportEvent.sp" that were not answered yet.
package app.stats;

import java.io.IOException;

import app.stats.model.RequestParams;
import app.task.DispatchTask;
import http.HttpClients;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class StatsReporter {
    public static final String TAG = "StatsReporter";

    /** The report endpoint; empty while the SDK has no server config. */
    public final String endpoint;

    public StatsReporter(String endpoint) {
        this.endpoint = endpoint;
    }

    /** Resends the stored events on the calling thread. */
    public void resendStored() {
        new DispatchTask(20, this).run();
    }

    /**
     * Posts body (JSON) to url with the request id and params' headers; answers the response body.
     * Throws when there is no url, the request fails or the server answers an HTTP error.
     */
    public static String sendRequest(String url, String body, String requestId, RequestParams params,
            Object unusedA, Object unusedB) throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("no stats endpoint");
        }
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body));
        builder.header("request-id", requestId);
        if (params != null) {
            for (java.util.Map.Entry<String, String> header : params.headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        HttpClients.configure(builder);
        try (Response response = HttpClients.client.newCall(builder.build()).execute()) {
            if (params != null) {
                params.statusCode = response.code();
            }
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                throw new IOException("stats request failed: " + response.code());
            }
            return responseBody.string();
        }
    }
}
