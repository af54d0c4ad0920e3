// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// MediaTypes: the SDK's media type parser; hands on to OkHttp's MediaType.
package mediatypes;

import okhttp3.MediaType;

public final class MediaTypes {
    private MediaTypes() {
    }

    public static MediaType parse(String value) {
        return MediaType.parse(value);
    }
}
