/*
 * Tells each CallListener that a call has started with the captured media type. It has no call id
 * to pass, unlike AudioCallStartedNotifier.
 */
package io.trtc.tuikit.atomicxcore.impl.call;

import io.trtc.tuikit.atomicxcore.api.call.CallListener;
import io.trtc.tuikit.atomicxcore.api.call.CallMediaType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CallStartedNotifier extends Lambda implements Function1 {
  public final CallMediaType $mediaType;

  public CallStartedNotifier(CallMediaType mediaType) {
    super(1);
    this.$mediaType = mediaType;
  }

  @Override
  public final Object invoke(Object listener) {
    CallListener it = (CallListener) listener;
    // The call id is always sent as an empty string, so listeners cannot tell calls apart through
    // this event.
    it.onCallStarted("", this.$mediaType);
    return Unit.INSTANCE;
  }
}
