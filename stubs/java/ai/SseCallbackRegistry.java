// Stand-in for the SUD game SDK's AI model (SudAiModelImpl; its servers are not rebuilt here).
// SseCallbackRegistry: the streamed (SSE) AI requests whose stream has not ended yet; an entry
// leaves it when its stream completes.
package ai;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SseCallbackRegistry {
    public static final List<CallbackEntry> callbacks = new CopyOnWriteArrayList<>();

    private SseCallbackRegistry() {
    }
}
