// Stand-in for the SUD game SDK's AI model listener (its servers are not rebuilt here).
// FailureCallback: the plain AI request's listener: the body on success, else a code and message.
package callbacks;

public interface FailureCallback {
    void onSuccess(String data);

    void onFailure(int code, String msg);
}
