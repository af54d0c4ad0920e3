/*
 * Performs the same conversion as CallEndedNotifier and is a separate class with identical
 * behaviour. It runs once per CallListener and turns the captured engine values into non-null
 * arguments for onCallEnded.
 */
package io.trtc.tuikit.atomicxcore.impl.call;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;

import io.trtc.tuikit.atomicxcore.api.call.CallEndReason;
import io.trtc.tuikit.atomicxcore.api.call.CallListener;
import io.trtc.tuikit.atomicxcore.api.call.CallMediaType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CallEndedNotifierAlt extends Lambda implements Function1 {
  public final String $callId;
  public final TUICallDefine.MediaType $mediaType;
  public final TUICallDefine.CallEndReason $endReason;
  public final String $message;

  public CallEndedNotifierAlt(String callId, TUICallDefine.MediaType mediaType, TUICallDefine.CallEndReason endReason, String message) {
    super(1);
    this.$callId = callId;
    this.$mediaType = mediaType;
    this.$endReason = endReason;
    this.$message = message;
  }

  @Override
  public final Object invoke(Object listener) {
    CallListener it = (CallListener) listener;
    String callId = this.$callId;
    // A missing call id is delivered as "".
    String safeCallId = callId != null ? callId : "";
    CallMediaType convertedMediaType = CallConverter.toCallMediaType(this.$mediaType);
    // An unknown or null engine media type falls back to Audio.
    CallMediaType callMediaType = convertedMediaType == null ? CallMediaType.Audio : convertedMediaType;
    CallEndReason callEndReason = CallConverter.toCallEndReason(this.$endReason);
    String message = this.$message;
    // A null engine reason arrives as CallEndReason.Unknown, and a null message as an empty
    // string.
    it.onCallEnded(safeCallId, callMediaType, callEndReason, message != null ? message : "");
    return Unit.INSTANCE;
  }
}
