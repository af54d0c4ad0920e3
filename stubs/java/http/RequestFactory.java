// Stand-in for the SUD game SDK's http layer (its servers are not rebuilt here).
// RequestFactory: starts an OkHttp request builder carrying the request's nonce.
package http;

import httplog.HttpOptions;
import okhttp3.Request;

public final class RequestFactory {
    private RequestFactory() {
    }

    /** A request builder with the nonce header; options (may be null) tag the request; extra is unused. */
    public static Request.Builder newRequestBuilder(String nonce, HttpOptions options, Object extra) {
        Request.Builder builder = new Request.Builder();
        if (nonce != null && !nonce.isEmpty()) {
            builder.header("sud-sdk-nonce", nonce);
        }
        if (options != null) {
            builder.tag(HttpOptions.class, options);
        }
        return builder;
    }
}
