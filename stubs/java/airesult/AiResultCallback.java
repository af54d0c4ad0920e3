// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// AiResultCallback: the result of one AI request, as JSON text.
package airesult;

public interface AiResultCallback {
    void onCompleted(String result);
}
