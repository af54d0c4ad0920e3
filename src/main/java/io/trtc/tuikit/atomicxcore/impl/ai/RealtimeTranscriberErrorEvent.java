/*
 * Wraps a transcriber error as a callable that forwards the session ID, request ID, code and
 * message to a listener's onRealtimeTranscriberError. Null strings become empty strings only when
 * the callable runs, so the listener never gets null for them; errorCode passes through unchanged.
 */
package io.trtc.tuikit.atomicxcore.impl.ai;

import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStoreListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RealtimeTranscriberErrorEvent implements Function1<AITranscriberStoreListener, Unit> {
    public final String sessionId;
    public final String requestId;
    public final int errorCode;
    public final String errorMessage;

    public RealtimeTranscriberErrorEvent(String sessionId, String requestId, int errorCode, String errorMessage) {
        this.sessionId = sessionId;
        this.requestId = requestId;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public Unit invoke(AITranscriberStoreListener listener) {
        // The fields keep any null they were given; the substitution happens again on each
        // invocation.
        String safeSessionId = sessionId != null ? sessionId : "";
        String safeRequestId = requestId != null ? requestId : "";
        String safeMessage = errorMessage != null ? errorMessage : "";
        listener.onRealtimeTranscriberError(safeSessionId, safeRequestId, errorCode, safeMessage);
        return Unit.INSTANCE;
    }
}
