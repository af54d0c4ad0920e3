package face.verify.handler;

import java.util.ArrayDeque;

/**
 * Where FaceMessageHandler kind 0 sends face events: message 1 hands one over at once
 * (onFaceEvent), message 2 queues it for later (eventQueue).
 */
public abstract class FaceEventSink {
    public final EventQueue eventQueue = new EventQueue();

    public abstract void onFaceEvent(FaceEvent event);

    /** The events queued in arrival order until the sink takes them. */
    public static final class EventQueue {
        private final ArrayDeque<FaceEvent> events = new ArrayDeque<>();

        public synchronized void enqueue(FaceEvent event) {
            events.addLast(event);
        }

        /** Takes the oldest queued event, or null when none is waiting. */
        public synchronized FaceEvent poll() {
            return events.pollFirst();
        }
    }
}
