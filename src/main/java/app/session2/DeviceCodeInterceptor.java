/*
 * Adds an X-Device-Code header, read from the container's device-code lazy, to requests whose host
 * and scheme match the API base URL and whose encoded path starts with /api/v1/auth/; other
 * requests pass through unchanged.
 */
package app.session2;

import kotlin.jvm.internal.Intrinsics;

import app.util5.StringUtils2;

import java.net.URI;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class DeviceCodeInterceptor implements Interceptor {
    public final AppContainer container;

    public DeviceCodeInterceptor(AppContainer appContainer) {
        this.container = appContainer;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        AppContainer appContainer = this.container;
        Intrinsics.checkNotNullParameter(appContainer, "this$0");
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        // The base URL is parsed on every request, and only host and scheme are compared, not the
        // port; for example /api/v1/auth/login on the API host gets the header, /api/v1/user/info
        // does not.
        URI baseUri = URI.create(ApiEndpoint.baseUrl());
        String str = null;
        // Only auth calls to the API host carry the device code
        if (Intrinsics.areEqual(httpUrl.host(), baseUri.getHost())) {
            String scheme = baseUri.getScheme();
            if (Intrinsics.areEqual(httpUrl.scheme(), scheme) && StringUtils2.startsWith(httpUrl.encodedPath(), "/api/v1/auth/", false)) {
                str = (String) appContainer.deviceIdLazy.getValue();
            }
        }
        // The lazy is read only for matching requests, so the hash is computed on the first auth
        // call; a null code leaves the request as it was.
        if (str != null) {
            Request.Builder newBuilder = request.newBuilder();
            newBuilder.header("X-Device-Code", str);
            request = newBuilder.build();
        }
        return chain.proceed(request);
    }
}
