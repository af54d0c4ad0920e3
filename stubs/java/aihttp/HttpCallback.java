// Stand-in for the SUD game SDK's AI model http service (its servers are not rebuilt here).
// HttpCallback: hears the outcome of one plain AI request: code 0 with the body, or an error code and message.
package aihttp;

public interface HttpCallback {
    /** code 0 and the response body on success; else an error code, null data and the message. */
    void onResponse(int code, String data, String msg);
}
