// Stand-in for the SUD game SDK's AI model (SudAiModelImpl; its servers are not rebuilt here).
// CallbackEntry: one registered AI listener, held weakly by the request in flight (aihttp.PendingJoin):
// kind 0 a streamed (SSE) answer's ISudListenerAiSse, kept in SseCallbackRegistry until the stream
// ends; any other kind a listener whose owner keeps it in its own list.
package ai;

public final class CallbackEntry {
    public final int kind;
    public final Object listener;

    public CallbackEntry(int kind, Object listener) {
        this.kind = kind;
        this.listener = listener;
    }
}
