/*
 * Holds lookup tables that turn an enum constant's ordinal into a fixed case number. Switches in
 * this package, such as those in CallRejectedEvent and KickedFromRoomEvent, branch on these
 * numbers, so the case numbers stay correct even if a constant's position in its enum differs at
 * runtime. Each array is sized to its enum's values() length and starts as all zeros. The static
 * initializer then writes a 1-based case number for each listed constant, and any slot left at 0
 * sends a switch to its default branch.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager;
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.device.DeviceType;
import io.trtc.tuikit.atomicxcore.api.room.CallRejectionReason;

// Maps enum ordinals to the case numbers used by switches over these enums.
public abstract class RoomEnumSwitchMap {

  /**
   * RequestAction table: the five request kinds assigned below get cases 1 to 5 in that order.
   */
  public static final int[] $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$RequestAction = new int[TUIRoomDefine.RequestAction.values().length];

  /**
   * Role table: ROOM_OWNER gets 1, MANAGER 2 and GENERAL_USER 3.
   */
  public static final int[] $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$Role = new int[TUIRoomDefine.Role.values().length];

  /**
   * DeviceType table, keyed by the public enum: MICROPHONE gets 1, CAMERA 2 and SCREEN_SHARE 3.
   */
  public static final int[] $SwitchMap$io$trtc$tuikit$atomicxcore$api$device$DeviceType = new int[DeviceType.values().length];

  /**
   * KickedOutOfRoomReason table, read by KickedFromRoomEvent. Six engine reasons get 1 to 6, and
   * any other reason stays 0.
   */
  public static final int[] $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$KickedOutOfRoomReason = new int[TUIRoomDefine.KickedOutOfRoomReason.values().length];

  /**
   * InvitationCode table: SUCCESS gets 1, ALREADY_IN_INVITATION_LIST 2 and ALREADY_IN_CONFERENCE
   * 3.
   */
  public static final int[] $SwitchMap$com$tencent$cloud$tuikit$engine$extension$TUIConferenceInvitationManager$InvitationCode = new int[TUIConferenceInvitationManager.InvitationCode.values().length];

  /**
   * InvitationStatus table: PENDING gets 1, TIMEOUT 2 and REJECTED 3.
   */
  public static final int[] $SwitchMap$com$tencent$cloud$tuikit$engine$extension$TUIConferenceInvitationManager$InvitationStatus = new int[TUIConferenceInvitationManager.InvitationStatus.values().length];

  /**
   * ConferenceStatus table: only RUNNING is given a case, so every other status reads 0.
   */
  public static final int[] $SwitchMap$com$tencent$cloud$tuikit$engine$extension$TUIConferenceListManager$ConferenceStatus = new int[TUIConferenceListManager.ConferenceStatus.values().length];

  /**
   * CallRejectionReason table, keyed by the public enum: REJECTED gets 1 and IN_OTHER_ROOM gets 2.
   */
  public static final int[] $SwitchMap$io$trtc$tuikit$atomicxcore$api$room$CallRejectionReason = new int[CallRejectionReason.values().length];

  /**
   * RejectedReason table, keyed by the engine enum and read by CallRejectedEvent: REJECT_TO_ENTER
   * gets 1 and IN_OTHER_CONFERENCE gets 2.
   */
  public static final int[] $SwitchMap$com$tencent$cloud$tuikit$engine$extension$TUIConferenceInvitationManager$RejectedReason = new int[TUIConferenceInvitationManager.RejectedReason.values().length];

  static {
    // Each assignment sits in its own try block. If a constant is missing from the enum at
    // runtime, the NoSuchFieldError affects only that entry: the error is swallowed, the slot
    // stays 0, and the remaining entries and class loading still complete.
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$RequestAction[TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_CAMERA.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$RequestAction[TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_CAMERA.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$RequestAction[TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_MICROPHONE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$RequestAction[TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_MICROPHONE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$RequestAction[TUIRoomDefine.RequestAction.REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_SCREEN_SHARE.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    // Role entries start here. They are independent of the RequestAction entries above, since each
    // table is its own array.
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$Role[TUIRoomDefine.Role.ROOM_OWNER.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$Role[TUIRoomDefine.Role.MANAGER.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$Role[TUIRoomDefine.Role.GENERAL_USER.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$io$trtc$tuikit$atomicxcore$api$device$DeviceType[DeviceType.MICROPHONE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$io$trtc$tuikit$atomicxcore$api$device$DeviceType[DeviceType.CAMERA.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$io$trtc$tuikit$atomicxcore$api$device$DeviceType[DeviceType.SCREEN_SHARE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    // These six entries decide every translation made by KickedFromRoomEvent. Changing a number
    // here without changing that switch would send a reason to the wrong public value.
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$KickedOutOfRoomReason[TUIRoomDefine.KickedOutOfRoomReason.BY_ADMIN.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$KickedOutOfRoomReason[TUIRoomDefine.KickedOutOfRoomReason.BY_LOGGED_ON_OTHER_DEVICE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$KickedOutOfRoomReason[TUIRoomDefine.KickedOutOfRoomReason.BY_SERVER.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$KickedOutOfRoomReason[TUIRoomDefine.KickedOutOfRoomReason.NETWORK_DISCONNECTED.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$KickedOutOfRoomReason[TUIRoomDefine.KickedOutOfRoomReason.JOIN_ROOM_STATUS_INVALID_DURING_OFFLINE.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$KickedOutOfRoomReason[TUIRoomDefine.KickedOutOfRoomReason.COUNT_OF_JOINED_ROOMS_EXCEED_LIMIT.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$extension$TUIConferenceInvitationManager$InvitationCode[TUIConferenceInvitationManager.InvitationCode.SUCCESS.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$extension$TUIConferenceInvitationManager$InvitationCode[TUIConferenceInvitationManager.InvitationCode.ALREADY_IN_INVITATION_LIST.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$extension$TUIConferenceInvitationManager$InvitationCode[TUIConferenceInvitationManager.InvitationCode.ALREADY_IN_CONFERENCE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$extension$TUIConferenceInvitationManager$InvitationStatus[TUIConferenceInvitationManager.InvitationStatus.PENDING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$extension$TUIConferenceInvitationManager$InvitationStatus[TUIConferenceInvitationManager.InvitationStatus.TIMEOUT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$extension$TUIConferenceInvitationManager$InvitationStatus[TUIConferenceInvitationManager.InvitationStatus.REJECTED.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      // With a single entry, a switch over ConferenceStatus can only ever reach case 1 or its
      // default.
      $SwitchMap$com$tencent$cloud$tuikit$engine$extension$TUIConferenceListManager$ConferenceStatus[TUIConferenceListManager.ConferenceStatus.RUNNING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$io$trtc$tuikit$atomicxcore$api$room$CallRejectionReason[CallRejectionReason.REJECTED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$io$trtc$tuikit$atomicxcore$api$room$CallRejectionReason[CallRejectionReason.IN_OTHER_ROOM.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      // Example: if REJECT_TO_ENTER has ordinal 0, slot 0 becomes 1, so CallRejectedEvent's switch
      // takes case 1 and reports REJECTED.
      $SwitchMap$com$tencent$cloud$tuikit$engine$extension$TUIConferenceInvitationManager$RejectedReason[TUIConferenceInvitationManager.RejectedReason.REJECT_TO_ENTER.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$tencent$cloud$tuikit$engine$extension$TUIConferenceInvitationManager$RejectedReason[TUIConferenceInvitationManager.RejectedReason.IN_OTHER_CONFERENCE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
  }

}
