package app.request;

import asr.AsrListener;
import asrimpl.RealtimeAsr;

/**
 * A Doubao realtime speech request of the game's ASR: its failure (ActionRunnable kinds 6 and 7)
 * goes to the listener, then the ASR stops. Nothing in the tree builds one yet.
 */
public final class RequestHandler {
    public final AsrListener callback;
    public final RealtimeAsr session;

    public RequestHandler(AsrListener callback, RealtimeAsr session) {
        this.callback = callback;
        this.session = session;
    }
}
