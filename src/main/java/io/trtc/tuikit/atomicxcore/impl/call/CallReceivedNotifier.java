/*
 * Delivers an incoming-call event to each CallListener. It replaces a null call id, unmapped media
 * type or missing user data with defaults, so onCallReceived never gets null.
 */
package io.trtc.tuikit.atomicxcore.impl.call;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;

import io.trtc.tuikit.atomicxcore.api.call.CallListener;
import io.trtc.tuikit.atomicxcore.api.call.CallMediaType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CallReceivedNotifier extends Lambda implements Function1 {
  public final String $callId;
  public final TUICallDefine.MediaType $mediaType;
  public final TUICallDefine.CallObserverExtraInfo $extraInfo;

  public CallReceivedNotifier(String callId, TUICallDefine.MediaType mediaType, TUICallDefine.CallObserverExtraInfo extraInfo) {
    super(1);
    this.$callId = callId;
    this.$mediaType = mediaType;
    this.$extraInfo = extraInfo;
  }

  @Override
  public final Object invoke(Object listener) {
    CallListener it = (CallListener) listener;
    String safeCallId = this.$callId;
    // A null call id is reported as "".
    if (safeCallId == null) {
      safeCallId = "";
    }

    CallMediaType callMediaType = CallConverter.toCallMediaType(this.$mediaType);
    // A null or unrecognised engine media type is presented as Audio.
    if (callMediaType == null) {
      callMediaType = CallMediaType.Audio;
    }

    // userData is read from the extra info when present. If either the extra info or its userData
    // is null, "" is delivered.
    TUICallDefine.CallObserverExtraInfo extraInfo = this.$extraInfo;
    String userData;
    if (extraInfo != null) {
      userData = extraInfo.userData;
    } else {
      userData = null;
    }

    it.onCallReceived(safeCallId, callMediaType, userData != null ? userData : "");
    return Unit.INSTANCE;
  }
}
