// Stand-in for the SUD game SDK's http logging layer (the SDK is not rebuilt here).
// HttpOptions: per-request options; a request built with them carries them as its tag.
package httplog;

public class HttpOptions {
    /** Whether the request's lines are logged. */
    public boolean logEnabled = true;
}
