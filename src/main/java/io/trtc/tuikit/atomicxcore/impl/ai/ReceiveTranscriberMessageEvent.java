/*
 * Packages a transcriber message with its session ID. When invoked with a listener, it delivers
 * both through onReceiveTranscriberMessage; a null session ID becomes an empty string, while the
 * message is passed as stored, even if null.
 */
package io.trtc.tuikit.atomicxcore.impl.ai;

import io.trtc.tuikit.atomicxcore.api.ai.AITranscriberStoreListener;
import io.trtc.tuikit.atomicxcore.api.ai.TranscriberMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReceiveTranscriberMessageEvent implements Function1<AITranscriberStoreListener, Unit> {
  public final String sessionId;
  public final TranscriberMessage message;

  public ReceiveTranscriberMessageEvent(String sessionId, TranscriberMessage message) {
    this.sessionId = sessionId;
    this.message = message;
  }

  @Override
  public Unit invoke(AITranscriberStoreListener listener) {
    listener.onReceiveTranscriberMessage(sessionId != null ? sessionId : "", message);
    return Unit.INSTANCE;
  }
}
