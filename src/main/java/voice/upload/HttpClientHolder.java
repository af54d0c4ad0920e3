package voice.upload;

import java.util.concurrent.TimeUnit;

import tc.I_2;
import tc.J_2;

/** Shared HTTP client for direct uploads. */
public abstract class HttpClientHolder {

    public static final J_2 httpClient;

    static {
        I_2 builder = new I_2();
        // 直传 MinIO 的请求超时
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Built once in the static initializer; all direct uploads share these 15, 60 and 30
        // second values.
        builder.b(15L, timeUnit);
        builder.e(60L, timeUnit);
        builder.d(30L, timeUnit);
        httpClient = new J_2(builder);
    }
}
