// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// RequestConfig: per-request options of the SDK's HTTP calls (extra headers).
package request;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestConfig {
    public final Map<String, String> headers = new LinkedHashMap<>();
}
