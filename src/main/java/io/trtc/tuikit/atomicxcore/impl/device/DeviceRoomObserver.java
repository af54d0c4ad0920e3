/*
 * Listens to room engine events and copies the ones about the local user into the
 * DeviceStoreImpl's state flows. These cover occupied-device errors, local network quality,
 * screen-share on/off and microphone volume. Each user-keyed handler finds the local user through
 * TUIRoomEngine.getSelfInfo().userId and ignores entries for other users. The observer keeps no
 * state of its own and only writes to flows held by the store passed to its constructor.
 */
package io.trtc.tuikit.atomicxcore.impl.device;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;

import kotlinx.coroutines.flow.MutableStateFlow;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.device.NetworkInfo;
import io.trtc.tuikit.atomicxcore.api.device.NetworkQuality;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

public final class DeviceRoomObserver extends TUIRoomObserver {
  /**
   * Store whose flows each callback writes into.
   */
  public final DeviceStoreImpl store;

  public DeviceRoomObserver(DeviceStoreImpl store) {
    this.store = store;
  }

  @Override
  public final void onError(TUICommonDefine.Error errorCode, String message) {
    Intrinsics.checkNotNullParameter(errorCode, "errorCode");
    Intrinsics.checkNotNullParameter(message, "message");
    // Only the two occupied errors are forwarded. Any other error code is dropped and leaves both
    // error flows unchanged.
    if (errorCode == TUICommonDefine.Error.CAMERA_OCCUPIED) {
      ((MutableStateFlow) store.cameraError).setValue(DeviceErrorMapper.toDeviceError(errorCode));
    }
    if (errorCode == TUICommonDefine.Error.MICROPHONE_OCCUPIED) {
      ((MutableStateFlow) store.microphoneError).setValue(DeviceErrorMapper.toDeviceError(errorCode));
    }
  }

  @Override
  public final void onUserNetworkQualityChanged(Map networkQualityList) {
    TUICommonDefine.NetworkInfo localInfo = null;
    if (networkQualityList != null) {
      localInfo = (TUICommonDefine.NetworkInfo) networkQualityList.get(TUIRoomEngine.getSelfInfo().userId);
    }
    if (localInfo == null) {
      return;
    }
    MutableStateFlow networkInfoState = store.networkInfo;
    // A null user id from the engine is stored as an empty string, so the NetworkInfo built below
    // never carries a null id.
    String userId = localInfo.userId == null ? "" : localInfo.userId;
    NetworkQuality quality;
    // Engine quality levels map one-to-one onto NetworkQuality. A level with no case throws before
    // networkInfo is written.
    switch (localInfo.quality) {
      case UNKNOWN:
        quality = NetworkQuality.UNKNOWN;
        break;
      case EXCELLENT:
        quality = NetworkQuality.EXCELLENT;
        break;
      case GOOD:
        quality = NetworkQuality.GOOD;
        break;
      case POOR:
        quality = NetworkQuality.POOR;
        break;
      case BAD:
        quality = NetworkQuality.BAD;
        break;
      case VERY_BAD:
        quality = NetworkQuality.VERY_BAD;
        break;
      case DOWN:
        quality = NetworkQuality.DOWN;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
    // Loss and delay values are copied unchanged from the engine info; only the quality is
    // translated.
    NetworkInfo networkInfo = new NetworkInfo(
        userId,
        quality,
        localInfo.upLoss,
        localInfo.downLoss,
        localInfo.delay);
    ((MutableStateFlow) networkInfoState).setValue(networkInfo);
  }

  @Override
  public final void onUserVideoStateChanged(
      String fromUserID, TUIRoomDefine.VideoStreamType streamType, boolean videoAvailable,
      TUIRoomDefine.ChangeReason reason) {
    Intrinsics.checkNotNullParameter(fromUserID, "userID");
    Intrinsics.checkNotNullParameter(streamType, "streamType");
    Intrinsics.checkNotNullParameter(reason, "reason");
    // Remote users' events are ignored. For the local user only the screen stream changes the
    // store; camera stream changes are not reflected here.
    if (!fromUserID.equals(TUIRoomEngine.getSelfInfo().userId)) {
      return;
    }
    if (streamType == TUIRoomDefine.VideoStreamType.SCREEN_STREAM) {
      ((MutableStateFlow) store.screenShareStatus).setValue(videoAvailable ? DeviceStatus.ON : DeviceStatus.OFF);
    }
  }

  @Override
  public final void onUserVoiceVolumeChanged(Map volumeMap) {
    // A missing local entry causes no update, so micLevel keeps its last value rather than
    // dropping to zero.
    Intrinsics.checkNotNullParameter(volumeMap, "volumeMap");
    Integer volume = (Integer) volumeMap.get(TUIRoomEngine.getSelfInfo().userId);
    if (volume == null) {
      return;
    }
    ((MutableStateFlow) store.micLevel).setValue(volume);
  }
}
