// Stand-in for the room engine's definitions (TUIRoomDefine): the room, seat, user, request and
// message records the in-memory engine keeps, their enums, and the callbacks it answers.
package com.tencent.cloud.tuikit.engine.room;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TUIRoomDefine {

    public enum Role {
        ROOM_OWNER, MANAGER, GENERAL_USER
    }

    public enum RoomType {
        STANDARD, WEBINAR, LIVE, VOICE_ROOM, KTV_ROOM
    }

    public enum SeatMode {
        FREE_TO_TAKE, APPLY_TO_TAKE
    }

    public enum ChangeReason {
        CHANGED_BY_SELF, CHANGED_BY_ADMIN
    }

    public enum KickedOutOfRoomReason {
        BY_ADMIN, BY_LOGGED_ON_OTHER_DEVICE, BY_SERVER, NETWORK_DISCONNECTED,
        JOIN_ROOM_STATUS_INVALID_DURING_OFFLINE, COUNT_OF_JOINED_ROOMS_EXCEED_LIMIT,
        FOR_NETWORK_DISCONNECTED, FOR_JOIN_ROOM_STATUS_INVALID_DURING_OFFLINE,
        FOR_COUNT_OF_JOINED_ROOMS_EXCEED_LIMIT
    }

    public enum RoomDismissedReason {
        BY_OWNER, BY_SERVER
    }

    public enum VideoStreamType {
        CAMERA_STREAM, SCREEN_STREAM, CAMERA_STREAM_LOW
    }

    public enum MediaDevice {
        MICROPHONE, CAMERA, SCREEN_SHARING
    }

    public enum DeviceStatus {
        OPENED(0), CLOSED_BY_SELF(1), CLOSED_BY_ADMIN(2);

        private final int value;

        DeviceStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AudioQuality {
        SPEECH, DEFAULT, MUSIC
    }

    public enum VideoQuality {
        Q_360P, Q_540P, Q_720P, Q_1080P
    }

    public enum UserInfoModifyFlag {
        NONE, USER_ROLE, NAME_CARD, CUSTOM_INFO
    }

    public enum MoveSeatPolicy {
        ABORT_WHEN_OCCUPIED, FORCE_REPLACE, SWAP_POSITION
    }

    public enum RequestAction {
        INVALID_ACTION, REQUEST_TO_OPEN_REMOTE_CAMERA, REQUEST_TO_OPEN_REMOTE_MICROPHONE,
        REQUEST_TO_CONNECT_OTHER_ROOM, REQUEST_TO_TAKE_SEAT, REQUEST_REMOTE_USER_ON_SEAT,
        REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_CAMERA, REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_MICROPHONE,
        REQUEST_APPLY_TO_ADMIN_TO_OPEN_LOCAL_SCREEN_SHARE, REQUEST_TO_OPEN_REMOTE_SCREEN,
        REQUEST_TO_CLOSE_REMOTE_CAMERA, REQUEST_TO_CLOSE_REMOTE_MICROPHONE,
        REQUEST_TO_CLOSE_REMOTE_SCREEN_SHARE
    }

    public static class LoginUserInfo {
        public String userId = "";
        public String userName = "";
        public String avatarUrl = "";
        public HashMap<String, byte[]> customInfo = new HashMap<>();
    }

    public static class RoomInfo {
        public String roomId = "";
        public String name = "";
        public RoomType roomType = RoomType.STANDARD;
        public String ownerId = "";
        public String ownerName = "";
        public String ownerAvatarUrl = "";
        public String password = "";
        public SeatMode seatMode = SeatMode.FREE_TO_TAKE;
        public boolean isSeatEnabled;
        public boolean keepOwnerOnSeat;
        public int maxSeatCount;
        public int memberCount;
        public long createTime;
        public boolean isMicrophoneDisableForAllUser;
        public boolean isCameraDisableForAllUser;
        public boolean isScreenShareDisableForAllUser;
        public boolean isMessageDisableForAllUser;

        public RoomInfo copy() {
            RoomInfo info = new RoomInfo();
            info.roomId = roomId;
            info.name = name;
            info.roomType = roomType;
            info.ownerId = ownerId;
            info.ownerName = ownerName;
            info.ownerAvatarUrl = ownerAvatarUrl;
            info.password = password;
            info.seatMode = seatMode;
            info.isSeatEnabled = isSeatEnabled;
            info.keepOwnerOnSeat = keepOwnerOnSeat;
            info.maxSeatCount = maxSeatCount;
            info.memberCount = memberCount;
            info.createTime = createTime;
            info.isMicrophoneDisableForAllUser = isMicrophoneDisableForAllUser;
            info.isCameraDisableForAllUser = isCameraDisableForAllUser;
            info.isScreenShareDisableForAllUser = isScreenShareDisableForAllUser;
            info.isMessageDisableForAllUser = isMessageDisableForAllUser;
            return info;
        }
    }

    public static class EnterRoomOptions {
        public String password = "";
    }

    public static class UserInfo {
        public String userId = "";
        public String userName = "";
        public String avatarUrl = "";
        public String nameCard = "";
        public Role userRole = Role.GENERAL_USER;
        public int level;
        public boolean hasAudioStream;
        public boolean hasVideoStream;
        public boolean hasScreenStream;
        public boolean isMessageDisabled;
        public HashMap<String, byte[]> roomCustomInfo = new HashMap<>();

        public UserInfo copy() {
            UserInfo info = new UserInfo();
            info.userId = userId;
            info.userName = userName;
            info.avatarUrl = avatarUrl;
            info.nameCard = nameCard;
            info.userRole = userRole;
            info.level = level;
            info.hasAudioStream = hasAudioStream;
            info.hasVideoStream = hasVideoStream;
            info.hasScreenStream = hasScreenStream;
            info.isMessageDisabled = isMessageDisabled;
            info.roomCustomInfo = new HashMap<>(roomCustomInfo);
            return info;
        }
    }

    public static class UserListResult {
        public long nextSequence;
        public List<UserInfo> userInfoList = new ArrayList<>();
    }

    public static class SeatInfo {
        public String roomId = "";
        public int index;
        public String userId = "";
        public String userName = "";
        public String nameCard = "";
        public String avatarUrl = "";
        public boolean isLocked;
        public boolean isVideoLocked;
        public boolean isAudioLocked;

        public SeatInfo copy() {
            SeatInfo info = new SeatInfo();
            info.roomId = roomId;
            info.index = index;
            info.userId = userId;
            info.userName = userName;
            info.nameCard = nameCard;
            info.avatarUrl = avatarUrl;
            info.isLocked = isLocked;
            info.isVideoLocked = isVideoLocked;
            info.isAudioLocked = isAudioLocked;
            return info;
        }
    }

    public static class SeatFullInfo {
        public String roomId = "";
        public int seatIndex;
        public boolean isSeatLocked;
        public String userId = "";
        public String userName = "";
        public String userAvatar = "";
        public DeviceStatus userMicrophoneStatus = DeviceStatus.CLOSED_BY_SELF;
        public DeviceStatus userCameraStatus = DeviceStatus.CLOSED_BY_SELF;
        public int userSuspendStatus;
        public boolean isFeaturedHost;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zorder;
    }

    public static class SeatLockParams {
        public boolean lockSeat;
        public boolean lockVideo;
        public boolean lockAudio;
    }

    public static class Request {
        public String requestId = "";
        public RequestAction requestAction = RequestAction.INVALID_ACTION;
        public String userId = "";
        public String userName = "";
        public String nameCard = "";
        public String avatarUrl = "";
        public UserInfo fromUser = new UserInfo();
        public UserInfo toUser = new UserInfo();
        public String content = "";
        public long timestamp;
    }

    public static class RoomTextMessage {
        public String roomId = "";
        public UserInfo sender = new UserInfo();
        public String textContent = "";
        public java.util.Map<String, String> extensionInfo = new HashMap<>();
        public long sequence;
        public long timestampInSecond;
    }

    public static class RoomCustomMessage {
        public String roomId = "";
        public UserInfo sender = new UserInfo();
        public String businessId = "";
        public String data = "";
        public long sequence;
        public long timestampInSecond;
    }

    public interface ActionCallback {
        void onSuccess();

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface GetRoomInfoCallback {
        void onSuccess(RoomInfo roomInfo);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface GetRoomMetadataCallback {
        void onSuccess(HashMap<String, String> metadata);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface GetUserListCallback {
        void onSuccess(UserListResult result);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface UserSearchCallback {
        void onSuccess(List<UserInfo> userList);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface RequestListCallback {
        void onSuccess(List<Request> requestList);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface SendTextMessageCallback {
        void onSuccess(RoomTextMessage message);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface SendCustomMessageCallback {
        void onSuccess(RoomCustomMessage message);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface RequestCallback {
        void onAccepted(String requestId, String userId);

        void onRejected(String requestId, String userId, String message);

        void onCancelled(String requestId, String userId);

        void onTimeout(String requestId, String userId);

        void onError(String requestId, String userId, TUICommonDefine.Error error, String message);
    }

    public interface PlayCallback {
        void onPlaying(String userId);

        void onLoading(String userId);

        void onPlayError(String userId, TUICommonDefine.Error error, String message);
    }

    public interface JsonAPIResponseCallback {
        void onResponse(int errorCode, String errorMessage, String jsonData);
    }

    public interface ExperimentalAPIResponseCallback {
        void onResponse(String jsonData);
    }
}
