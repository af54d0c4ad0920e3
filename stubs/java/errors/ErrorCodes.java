// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// ErrorCodes: the SDK's error code for a failed request, from its exception.
package errors;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import org.json.JSONException;

public final class ErrorCodes {
    public static final int NETWORK_TIMEOUT = -1001;
    public static final int UNKNOWN_HOST = -1002;
    public static final int NETWORK_ERROR = -1003;
    public static final int PARSE_ERROR = -1004;
    public static final int UNKNOWN = -1000;

    private ErrorCodes() {
    }

    public static int fromException(Exception e) {
        if (e instanceof SocketTimeoutException) {
            return NETWORK_TIMEOUT;
        }
        if (e instanceof UnknownHostException) {
            return UNKNOWN_HOST;
        }
        if (e instanceof IOException) {
            return NETWORK_ERROR;
        }
        if (e instanceof JSONException) {
            return PARSE_ERROR;
        }
        return UNKNOWN;
    }
}
