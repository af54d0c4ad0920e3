/*
 * Translates engine-level enums into the device API's types. Engine errors become DeviceError
 * values, API video quality becomes the room engine's quality, and room device status becomes ON
 * or OFF. The three static methods hold no state and do not depend on each other. The open-device
 * callbacks and the room observer use toDeviceError to fill the store's camera and microphone
 * error flows. Each method rejects a null argument through the Kotlin null check before it
 * switches.
 */
package io.trtc.tuikit.atomicxcore.impl.device;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.device.DeviceError;
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.device.VideoQuality;

import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

public abstract class DeviceErrorMapper {
  /**
   * Camera and microphone variants collapse into one shared value, so the result no longer says
   * which device failed. For example, MICROPHONE_OCCUPIED yields OCCUPIED_ERROR, the same as
   * CAMERA_OCCUPIED. Any error not listed here becomes UNKNOWN_ERROR, including failures unrelated
   * to devices.
   */
  public static final DeviceError toDeviceError(TUICommonDefine.Error error) {
    Intrinsics.checkNotNullParameter(error, "error");
    DeviceError deviceError;
    switch (error) {
      case SUCCESS:
        deviceError = DeviceError.NO_ERROR;
        break;
      case CAMERA_OCCUPIED:
        deviceError = DeviceError.OCCUPIED_ERROR;
        break;
      case MICROPHONE_OCCUPIED:
        deviceError = DeviceError.OCCUPIED_ERROR;
        break;
      case CAMERA_DEVICE_EMPTY:
        deviceError = DeviceError.NO_DEVICE_DETECTED;
        break;
      case MICROPHONE_DEVICE_EMPTY:
        deviceError = DeviceError.NO_DEVICE_DETECTED;
        break;
      // The three admin-permission errors fall through to one branch and are all reported as
      // NO_SYSTEM_PERMISSION.
      case OPEN_CAMERA_NEED_PERMISSION_FROM_ADMIN:
      case OPEN_MICROPHONE_NEED_PERMISSION_FROM_ADMIN:
      case OPEN_SCREEN_SHARE_NEED_PERMISSION_FROM_ADMIN:
        deviceError = DeviceError.NO_SYSTEM_PERMISSION;
        break;
      default:
        deviceError = DeviceError.UNKNOWN_ERROR;
        break;
    }
    return deviceError;
  }

  /**
   * Each API quality maps to exactly one room quality. The default throws
   * NoWhenBranchMatchedException, so a VideoQuality constant with no case here fails at run time
   * instead of picking a quality.
   */
  public static final TUIRoomDefine.VideoQuality toRoomVideoQuality(VideoQuality videoQuality) {
    Intrinsics.checkNotNullParameter(videoQuality, "videoQuality");
    TUIRoomDefine.VideoQuality quality;
    switch (videoQuality) {
      case QUALITY_360P:
        quality = TUIRoomDefine.VideoQuality.Q_360P;
        break;
      case QUALITY_540P:
        quality = TUIRoomDefine.VideoQuality.Q_540P;
        break;
      case QUALITY_720P:
        quality = TUIRoomDefine.VideoQuality.Q_720P;
        break;
      case QUALITY_1080P:
        quality = TUIRoomDefine.VideoQuality.Q_1080P;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
        return quality;
      }

  /**
   * Only OPENED maps to ON; every other room status reports OFF.
   */
  public static final DeviceStatus toDeviceStatus(TUIRoomDefine.DeviceStatus status) {
    Intrinsics.checkNotNullParameter(status, "status");
    DeviceStatus deviceStatus;
    switch (status) {
      case OPENED:
        deviceStatus = DeviceStatus.ON;
        break;
      default:
        deviceStatus = DeviceStatus.OFF;
        break;
    }
    return deviceStatus;
  }
}
