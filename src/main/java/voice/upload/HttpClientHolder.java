/*
 * Holds one OkHttpClient, built once when the class initializes and shared by every upload call.
 */
package voice.upload;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Shared HTTP client for direct uploads. */
public abstract class HttpClientHolder {

    public static final OkHttpClient httpClient;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 直传 MinIO 的请求超时
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // OkHttp applies the write and read limits to each I/O operation, so the 60 s bound covers
        // a stalled write of the body, not the whole upload.
        builder.connectTimeout(15L, timeUnit);
        builder.writeTimeout(60L, timeUnit);
        builder.readTimeout(30L, timeUnit);
        httpClient = builder.build();
    }
}
