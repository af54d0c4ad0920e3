package io.trtc.tuikit.atomicxcore.impl.call;

import com.tencent.cloud.tuikit.engine.call.TUICallDefine;

/**
 * The ordinal tables of CallConverter's switches over the engine's enums: an ordinal goes in, the
 * switch's case number comes out, and 0 (the default case) is left for the values without a case.
 */
public final class CallConverterWhenMappings {
  public static final int[] $SwitchMap$com$tencent$cloud$tuikit$engine$call$TUICallDefine$CallEndReason;
  public static final int[] $SwitchMap$com$tencent$cloud$tuikit$engine$call$TUICallDefine$MediaType;

  static {
    int[] endReasons = new int[TUICallDefine.CallEndReason.values().length];
    endReasons[TUICallDefine.CallEndReason.Hangup.ordinal()] = 1;
    endReasons[TUICallDefine.CallEndReason.LineBusy.ordinal()] = 2;
    endReasons[TUICallDefine.CallEndReason.Reject.ordinal()] = 3;
    endReasons[TUICallDefine.CallEndReason.NoResponse.ordinal()] = 4;
    endReasons[TUICallDefine.CallEndReason.Offline.ordinal()] = 5;
    endReasons[TUICallDefine.CallEndReason.Canceled.ordinal()] = 6;
    endReasons[TUICallDefine.CallEndReason.OtherDeviceAccepted.ordinal()] = 7;
    endReasons[TUICallDefine.CallEndReason.OtherDeviceReject.ordinal()] = 8;
    endReasons[TUICallDefine.CallEndReason.EndByServer.ordinal()] = 9;
    $SwitchMap$com$tencent$cloud$tuikit$engine$call$TUICallDefine$CallEndReason = endReasons;

    int[] mediaTypes = new int[TUICallDefine.MediaType.values().length];
    mediaTypes[TUICallDefine.MediaType.Audio.ordinal()] = 1;
    mediaTypes[TUICallDefine.MediaType.Video.ordinal()] = 2;
    $SwitchMap$com$tencent$cloud$tuikit$engine$call$TUICallDefine$MediaType = mediaTypes;
  }

  private CallConverterWhenMappings() {
  }
}
