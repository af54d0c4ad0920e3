// Stand-in for the call engine's definitions (TUICallDefine): media types, end reasons, call
// parameters with their offline push settings, and call records.
package com.tencent.cloud.tuikit.engine.call;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import java.util.ArrayList;
import java.util.List;

/**
 * Only definitions: enums and value classes whose fields start at the defaults set here, such as a
 * CallParams timeout of 30 and no cloud recording. OfflinePushInfo's iOS settings can be set, but
 * this stub offers no way to read them back.
 */
public class TUICallDefine {
    public static final int ERROR_REQUEST_REFUSED = -1001;

    public enum MediaType {
        Unknown, Audio, Video
    }

    public enum CallEndReason {
        Unknown, Hangup, Reject, NoResponse, Offline, LineBusy, Canceled, OtherDeviceAccepted, OtherDeviceReject,
        EndByServer
    }

    public enum IOSOfflinePushType {
        APNs, VoIP
    }

    public static class OfflinePushInfo {
        public String title = "";
        public String desc = "";
        public String extraInfo = "";
        public String androidSound = "";
        public String androidXiaoMiChannelID = "";
        public String androidOPPOChannelID = "";
        public String androidFCMChannelID = "";
        private boolean ignoreIOSBadge;
        private String iOSSound = "";
        private IOSOfflinePushType iOSPushType = IOSOfflinePushType.APNs;

        public void setIgnoreIOSBadge(boolean ignoreIOSBadge) {
            this.ignoreIOSBadge = ignoreIOSBadge;
        }

        public void setIOSSound(String iOSSound) {
            this.iOSSound = iOSSound;
        }

        public void setIOSPushType(IOSOfflinePushType iOSPushType) {
            this.iOSPushType = iOSPushType;
        }
    }

    public static class CallParams {
        public TUICommonDefine.RoomId roomId;
        public int timeout = 30;
        public boolean isEphemeralCall;
        public TUICommonDefine.CloudRecordPolicy cloudRecordPolicy = TUICommonDefine.CloudRecordPolicy.NONE;
        public String chatGroupId = "";
        public String userData = "";
        public OfflinePushInfo offlinePushInfo = new OfflinePushInfo();
    }

    public static class CallObserverExtraInfo {
        public TUICommonDefine.RoomId roomId = new TUICommonDefine.RoomId();
        public String chatGroupId = "";
        public String userData = "";
    }

    public static class CallRecords {
        public enum Result {
            Unknown, Missed, Incoming, Outgoing
        }

        public String callId = "";
        public String inviter = "";
        public List<String> inviteList = new ArrayList<>();
        public String groupId = "";
        public MediaType mediaType = MediaType.Unknown;
        public Result result = Result.Unknown;
        public long beginTime;
        public long totalTime;
    }
}
