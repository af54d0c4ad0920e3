/*
 * Converts between the connection engine's types and the API types. It turns JSON text into a
 * LiveCanvas, and SeatUserInfo into and back from TUILiveConnectionManager.ConnectionUser.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager;

import io.trtc.tuikit.atomicxcore.api.live.LiveCanvas;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public abstract class LiveConnectionMappers {
    /**
     * Reads canvasHeight, canvasWidth and templateId, each set to 0 when the key is absent or not
     * an int. For example, {"canvasWidth":720} gives W 720, H 0 and templateID 0.
     */
    public static final LiveCanvas toLiveCanvas(String jsonString) {
        LiveCanvas liveCanvas = new LiveCanvas();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            liveCanvas.setH(jsonObject.optInt("canvasHeight", 0));
            liveCanvas.setW(jsonObject.optInt("canvasWidth", 0));
            liveCanvas.setTemplateID(jsonObject.optInt("templateId", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return liveCanvas;
    }

    /**
     * A null info produces a ConnectionUser whose four fields are all null, with no exception. The
     * info's live ID becomes roomId.
     */
    public static final TUILiveConnectionManager.ConnectionUser toConnectionUser(SeatUserInfo info) {
        TUILiveConnectionManager.ConnectionUser user = new TUILiveConnectionManager.ConnectionUser();
        user.userId = info != null ? info.getUserID() : null;
        user.userName = info != null ? info.getUserName() : null;
        user.avatarUrl = info != null ? info.getAvatarURL() : null;
        user.roomId = info != null ? info.getLiveID() : null;
        return user;
    }

    /**
     * The four fields are checked in the order userId, userName, avatarUrl, roomId, and the first
     * null throws NullPointerException. The remaining SeatUserInfo arguments are fixed values.
     */
    public static final SeatUserInfo toSeatUserInfo(TUILiveConnectionManager.ConnectionUser seatInfo) {
        String roomId = seatInfo.roomId;
        String userId = seatInfo.userId;
        String userName = seatInfo.userName;
        String avatarUrl = seatInfo.avatarUrl;
        Intrinsics.checkNotNull(userId);
        Intrinsics.checkNotNull(userName);
        Intrinsics.checkNotNull(avatarUrl);
        Intrinsics.checkNotNull(roomId);
        return new SeatUserInfo(userId, userName, avatarUrl, null, roomId, null, false, null, false, null, 1000, null);
    }
}
