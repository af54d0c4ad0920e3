/*
 * Builds a new OkHttpClient with short fixed timeouts each time it is invoked. INSTANCE is a
 * shared zero-argument function object, so callers holding it can defer client creation or repeat
 * it.
 */
package app.dispatch;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class DefaultConfigProvider extends Lambda implements Function0 {
    public static final DefaultConfigProvider INSTANCE = new DefaultConfigProvider(0);

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        OkHttpClient.Builder drawerItem = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Connect 5 s, read 8 s, write 12 s; a failed connection is not retried.
        drawerItem.connectTimeout(5L, timeUnit);
        drawerItem.readTimeout(8L, timeUnit);
        drawerItem.writeTimeout(12L, timeUnit);
        drawerItem.retryOnConnectionFailure(false);
        return drawerItem.build();
    }

    /**
     * The arity 0 passed to Lambda matches Function0.
     */
    public DefaultConfigProvider(int i) {
        super(i);
    }
}
