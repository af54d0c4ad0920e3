// Stand-in for the room engine's shared definitions (TUICommonDefine): error codes, network
// quality, extension kinds and the plain callbacks, holding only what the app calls.
package com.tencent.cloud.tuikit.engine.common;

public class TUICommonDefine {

    public enum Error {
        SUCCESS(0), FAILED(-1), FREQ_LIMIT(-2), INVALID_PARAMETER(-1001), ROOM_ID_NOT_EXIST(-2100),
        OPERATION_INVALID_BEFORE_ENTER_ROOM(-2101), USER_NOT_EXIST(-2102), PERMISSION_DENIED(-2103),
        OPERATION_NOT_SUPPORTED_IN_CURRENT_ROOM_TYPE(-2104), ALL_SEAT_OCCUPIED(-2300),
        SEAT_LOCKED(-2301), SEAT_NOT_EXIST(-2302), USER_ALREADY_ON_SEAT(-2303), USER_NOT_ON_SEAT(-2304),
        REQUEST_NOT_EXIST(-2305), CAMERA_OCCUPIED(-1100), MICROPHONE_OCCUPIED(-1101),
        CAMERA_DEVICE_EMPTY(-1102), MICROPHONE_DEVICE_EMPTY(-1103), START_SCREEN_SHARING_FAILED(-1104),
        OPEN_CAMERA_NEED_PERMISSION_FROM_ADMIN(-2370), OPEN_MICROPHONE_NEED_PERMISSION_FROM_ADMIN(-2371),
        OPEN_SCREEN_SHARE_NEED_PERMISSION_FROM_ADMIN(-2372), SEND_MESSAGE_DISABLED(-2380);

        private final int value;

        Error(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static Error fromInt(int value) {
            for (Error error : values()) {
                if (error.value == value) {
                    return error;
                }
            }
            return FAILED;
        }
    }

    public enum ExtensionType {
        LIVE_LIST_MANAGER, LIVE_GIFT_MANAGER, LIVE_CONNECTION_MANAGER, LIVE_BATTLE_MANAGER,
        LIVE_LAYOUT_MANAGER, CONFERENCE_LIST_MANAGER, CONFERENCE_INVITATION_MANAGER, DEVICE_MANAGER
    }

    public enum NetworkQuality {
        UNKNOWN, EXCELLENT, GOOD, POOR, BAD, VERY_BAD, DOWN
    }

    public enum CloudRecordPolicy {
        NONE(0), AUDIO(1), VIDEO(2);

        private final int value;

        CloudRecordPolicy(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CloudRecordPolicy fromInt(int value) {
            for (CloudRecordPolicy policy : values()) {
                if (policy.value == value) {
                    return policy;
                }
            }
            return NONE;
        }
    }

    public static class NetworkInfo {
        public String userId = "";
        public NetworkQuality quality = NetworkQuality.UNKNOWN;
        public int upLoss;
        public int downLoss;
        public int delay;
    }

    public static class NetworkQualityInfo {
        public String userId = "";
        public NetworkQuality quality = NetworkQuality.UNKNOWN;
    }

    public static class RoomId {
        public String strRoomId = "";
    }

    public interface Callback {
        void onSuccess();

        void onError(int errorCode, String errorMessage);
    }

    public interface ValueCallback<T> {
        void onSuccess(T data);

        void onError(int errorCode, String errorMessage);
    }

    public interface PlayCallback {
        void onPlaying(String userId);

        void onLoading(String userId);

        void onError(String userId, int errorCode, String errorMessage);
    }
}
