// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// ResponseCallback: the answer to a dispatched SDK request.
package response;

public interface ResponseCallback {
    void onSuccess(String body);

    void onFailure(int code, String message);
}
