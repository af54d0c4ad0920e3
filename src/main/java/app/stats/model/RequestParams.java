// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// RequestParams: extra headers one stats request carries, and the HTTP status it got back.
package app.stats.model;

import java.util.HashMap;
import java.util.Map;

public final class RequestParams {
    public final Map<String, String> headers = new HashMap<>();
    public int statusCode;
}
