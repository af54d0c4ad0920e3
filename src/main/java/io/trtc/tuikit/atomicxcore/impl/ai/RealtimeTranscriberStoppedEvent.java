/*
 * Carries a stopped transcriber's session ID, request ID and stop code. Invoking it with a
 * listener calls onRealtimeTranscriberStopped, with each null ID replaced by an empty string and
 * the stop code passed through unchanged.
 */
package io.trtc.tuikit.atomicxcore.impl.ai;

import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStoreListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RealtimeTranscriberStoppedEvent implements Function1<AITranscriberStoreListener, Unit> {
  public final String sessionId;
  public final String requestId;
  public final int stopCode;

  public RealtimeTranscriberStoppedEvent(String sessionId, String requestId, int stopCode) {
    this.sessionId = sessionId;
    this.requestId = requestId;
    this.stopCode = stopCode;
  }

  @Override
  public Unit invoke(AITranscriberStoreListener listener) {
    listener.onRealtimeTranscriberStopped(sessionId != null ? sessionId : "",
        requestId != null ? requestId : "", stopCode);
    return Unit.INSTANCE;
  }
}
