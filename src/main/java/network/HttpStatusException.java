package network;

import java.io.IOException;

/**
 * An HTTP answer whose status is not a success; statusCode is that status (the event upload,
 * app.util2.AppUtils.sendEventRequest, stops trying further URLs on a 5xx).
 */
public class HttpStatusException extends IOException {
    public final int statusCode;

    public HttpStatusException(int statusCode) {
        super("HTTP status " + statusCode);
        this.statusCode = statusCode;
    }
}
