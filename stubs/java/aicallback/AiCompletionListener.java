// Stand-in for the SUD game SDK's internals (its game service and servers are not rebuilt here).
// AiCompletionListener: the app's listener for an AI request's JSON result.
package aicallback;

public interface AiCompletionListener {
    void onCompleted(String result);
}
