// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// HttpHolder: the SDK's shared HTTP client and its background executor.
package fqs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class HttpHolder {
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private HttpHolder() {
    }

    /** Headers every SDK request carries. */
    public static void addCommonHeaders(Request.Builder builder) {
        builder.header("Content-Type", "application/json; charset=utf-8");
        builder.header("sdk-platform", "android");
    }
}
