// Stand-in for TRTC's realtime transcriber (AITranscriberManager). There is no speech service
// here: starting and stopping keep the task and tell the listeners; no transcript ever arrives.
package com.tencent.liteav.transcriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AITranscriberManager {
    private final List<AITranscriberListener> listeners = new CopyOnWriteArrayList<>();
    private TranscriberParams running;
    private int taskCount;

    public static class TranscriberParams {
        public String sourceLanguage = "";
        public List<String> translationLanguages = new ArrayList<>();
    }

    public static class TranscriberMessage {
        public String segmentId = "";
        public String speakerUserId = "";
        public String sourceText = "";
        public Map<String, String> translationTexts;
        public long timestamp;
        public boolean isCompleted;
    }

    public interface AITranscriberListener {
        void onRealtimeTranscriberStarted(String roomId, String taskId);

        void onRealtimeTranscriberStopped(String roomId, String taskId, int reason);

        void onRealtimeTranscriberError(String roomId, String taskId, int errorCode, String errorMsg);

        void onReceiveTranscriberMessage(String roomId, TranscriberMessage message);
    }

    public void addListener(AITranscriberListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AITranscriberListener listener) {
        listeners.remove(listener);
    }

    public void startRealtimeTranscriber(TranscriberParams params) {
        if (running != null) {
            for (AITranscriberListener listener : listeners) {
                // This stub passes an empty roomId to every listener callback, where TRTC gives
                // the room's ID.
                listener.onRealtimeTranscriberError("", taskId(), -1, "transcriber already running");
            }
            return;
        }
        running = params;
        taskCount++;
        for (AITranscriberListener listener : listeners) {
            listener.onRealtimeTranscriberStarted("", taskId());
        }
    }

    /**
     * The taskId argument is ignored: whatever task is running is stopped.
     */
    public void stopRealtimeTranscriber(String taskId) {
        if (running == null) {
            return;
        }
        running = null;
        for (AITranscriberListener listener : listeners) {
            listener.onRealtimeTranscriberStopped("", taskId(), 0);
        }
    }

    private String taskId() {
        return "transcriber_" + taskCount;
    }
}
