// Stand-in for the SUD game SDK's http layer (its servers are not rebuilt here).
// HttpClients: the one OkHttp client the SDK's requests go through, and the common headers set on each.
package http;

import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import sdk.SudSdk;

public final class HttpClients {
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build();

    private HttpClients() {
    }

    /** Sets the headers every SDK request carries (the app id in use, when there is one). */
    public static void configure(Request.Builder builder) {
        String appId = SudSdk.appId;
        if (appId != null && !appId.isEmpty()) {
            builder.header("sud-sdk-app-id", appId);
        }
    }
}
