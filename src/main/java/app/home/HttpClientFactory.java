/*
 * Provides four shared Function0 singletons told apart by kind. Only clientFactory yields an
 * OkHttp client, and it builds a new one on every invoke, so a caller that wants one client must
 * keep the result.
 */
package app.home;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class HttpClientFactory extends Lambda implements Function0 {
    public static final HttpClientFactory clientFactory;
    public static final HttpClientFactory placeholderA;
    public static final HttpClientFactory placeholderB;
    public static final HttpClientFactory placeholderC;
    public final int kind;

    static {
        // i is the Lambda arity, which is zero because invoke takes no arguments.
        int i = 0;
        // Only kind 0 builds anything. The other three instances return Unit.INSTANCE.
        clientFactory = new HttpClientFactory(i, 0);
        placeholderA = new HttpClientFactory(i, 1);
        placeholderB = new HttpClientFactory(i, 2);
        placeholderC = new HttpClientFactory(i, 3);
    }

    public HttpClientFactory(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                // Connect, read and write time out after 4, 6 and 8 seconds. With retry on
                // connection failure turned off, a failed connect reaches the caller as an error
                // instead of being retried by OkHttp.
                builder.connectTimeout(4L, timeUnit);
                builder.readTimeout(6L, timeUnit);
                builder.writeTimeout(8L, timeUnit);
                builder.retryOnConnectionFailure(false);
                return builder.build();
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
