// Stand-in for the SUD game SDK's http logging layer (the SDK is not rebuilt here).
// LoggingInterceptor: logs each request and its answer at a level (0 none, 1 lines, 2 and up with headers).
package httplog;

import android.util.Log;
import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    public int level = 1;
    public final Logger logger = new Logger();

    /** The log tag lines go out under. */
    public static final class Logger {
        public String tag = "HttpLoggingInterceptor";

        public void log(String message) {
            Log.d(tag, message);
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (level <= 0) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        if (level >= 2) {
            logger.log(request.headers().toString());
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = (System.nanoTime() - start) / 1000000L;
        logger.log("<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        if (level >= 2) {
            logger.log(response.headers().toString());
        }
        return response;
    }
}
