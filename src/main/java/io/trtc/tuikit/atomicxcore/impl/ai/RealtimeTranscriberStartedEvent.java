/*
 * Carries the session and request IDs of a started transcriber. When invoked with a listener, it
 * calls onRealtimeTranscriberStarted with an empty string in place of either ID that is null, and
 * it returns Unit to fit Kotlin's Function1.
 */
package io.trtc.tuikit.atomicxcore.impl.ai;

import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStoreListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RealtimeTranscriberStartedEvent implements Function1<AITranscriberStoreListener, Unit> {
  public final String sessionId;
  public final String requestId;

  public RealtimeTranscriberStartedEvent(String sessionId, String requestId) {
    this.sessionId = sessionId;
    this.requestId = requestId;
  }

  @Override
  public Unit invoke(AITranscriberStoreListener listener) {
    listener.onRealtimeTranscriberStarted(sessionId != null ? sessionId : "",
        requestId != null ? requestId : "");
    return Unit.INSTANCE;
  }
}
