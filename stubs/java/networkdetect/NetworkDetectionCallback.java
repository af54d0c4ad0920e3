// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// NetworkDetectionCallback: the answer to one network detection request.
package networkdetect;

public interface NetworkDetectionCallback {
    void onSuccess(String data);

    void onFailure(int code, String msg);
}
