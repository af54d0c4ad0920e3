// Stand-in for the SUD game SDK's AI model listener (its servers are not rebuilt here).
// Callback: the streaming (SSE) request's listener; each answer comes as one JSON string.
package callbacks;

public interface Callback {
    void onResult(String json);
}
