/*
 * Reports the start of an audio call. The listener registry calls it once per CallListener, and it
 * forwards the captured call id with CallMediaType.Audio to onCallStarted.
 */
package io.trtc.tuikit.atomicxcore.impl.call;

import io.trtc.tuikit.atomicxcore.api.call.CallListener;
import io.trtc.tuikit.atomicxcore.api.call.CallMediaType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AudioCallStartedNotifier extends Lambda implements Function1 {
  public final String $callId;

  public AudioCallStartedNotifier(String callId) {
    super(1);
    this.$callId = callId;
  }

  @Override
  public final Object invoke(Object listener) {
    CallListener it = (CallListener) listener;
    it.onCallStarted(this.$callId, CallMediaType.Audio);
    return Unit.INSTANCE;
  }
}
