// Stand-in for the room engine's implementation class (TUIRoomEngineImpl): the in-memory engine
// of TUIRoomEngine, plus the short static steps that the app's dispatch objects run on it (each
// one hands a call on to the engine or answers a callback with a result).
package com.tencent.cloud.tuikit.engine.impl.room;

import android.util.Log;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import java.util.ArrayList;
import java.util.HashMap;

public class TUIRoomEngineImpl extends TUIRoomEngine {
    private static final String TAG = "TUIRoomEngine";

    private static boolean ok(TUICommonDefine.Error error) {
        return error == TUICommonDefine.Error.SUCCESS;
    }

    /** Enters a room and answers with its info. */
    public static void d0(TUIRoomEngineImpl engine, String roomId, TUIRoomDefine.RoomType roomType,
            TUIRoomDefine.EnterRoomOptions options, TUIRoomDefine.GetRoomInfoCallback callback) {
        engine.enterRoom(roomId, roomType, options, callback);
    }

    public static void Z(TUIRoomEngineImpl engine, int seatIndex, TUIRoomDefine.SeatLockParams params,
            TUIRoomDefine.ActionCallback callback) {
        engine.lockSeatByAdmin(seatIndex, params, callback);
    }


    public static void r0(TUIRoomEngineImpl engine, String userId, TUIRoomDefine.MediaDevice device,
            TUIRoomDefine.ActionCallback callback) {
        engine.closeRemoteDeviceByAdmin(userId, device, callback);
    }

    public static void C(TUIRoomEngineImpl engine, String api, String params, TUIRoomDefine.JsonAPIResponseCallback callback) {
        engine.call(api, params, callback);
    }

    public static void h(TUIRoomEngineImpl engine, String userId, TUIRoomDefine.Role role, TUIRoomDefine.ActionCallback callback) {
        engine.changeUserRole(userId, role, callback);
    }

    public static void T(TUIRoomEngineImpl engine, String userId, HashMap<String, byte[]> customInfo,
            TUIRoomDefine.ActionCallback callback) {
        engine.setCustomInfoForUser(userId, customInfo, callback);
    }

    public static void k0(TUIRoomEngineImpl engine, String userId, TUIRoomDefine.VideoStreamType streamType, TUIVideoView view) {
        engine.setRemoteVideoView(userId, streamType, view);
    }

    public static void v(TUIRoomEngineImpl engine, String userId, String nameCard, TUIRoomDefine.ActionCallback callback) {
        engine.changeUserNameCard(userId, nameCard, callback);
    }

    public static void n(TUIRoomEngineImpl engine, String userId, TUIRoomDefine.VideoStreamType streamType,
            TUIRoomDefine.PlayCallback callback) {
        engine.startPlayRemoteVideo(userId, streamType, callback);
    }

    public static void runDeferred(TUIRoomEngineImpl engine, String userId, boolean isMute) {
        engine.muteRemoteAudioStream(userId, isMute);
    }

    /** Answers a callback with a numeric result code (0 is success). */
    public static void a(int code, TUIRoomEngineImpl engine, TUIRoomDefine.ActionCallback callback, String message) {
        i0(code, message, null, callback);
    }

    public static void E(int code, TUIRoomEngineImpl engine, TUIRoomDefine.ActionCallback callback) {
        i0(code, TUICommonDefine.Error.fromInt(code).name(), null, callback);
    }

    public static void i0(int code, String message, String data, TUIRoomDefine.ActionCallback callback) {
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess();
        } else {
            callback.onError(TUICommonDefine.Error.fromInt(code), message);
        }
    }

    public static void x(TUIRoomDefine.ActionCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Logs an error that has no callback to go to. */
    public static void I(TUICommonDefine.Error error, String message, String recommendedFunction) {
        Log.w(TAG, error + " " + message + " " + recommendedFunction);
    }

    public static void J(TUIRoomEngineImpl engine, TUIRoomDefine.ActionCallback callback, TUICommonDefine.Error error,
            String message, String data) {
        if (callback == null) {
            return;
        }
        if (ok(error)) {
            callback.onSuccess();
        } else {
            callback.onError(error, message);
        }
    }

    public static void j0(TUIRoomEngineImpl engine, TUIRoomDefine.ExperimentalAPIResponseCallback callback,
            TUICommonDefine.Error error, String message, String data) {
        if (callback != null) {
            callback.onResponse(ok(error) ? data : message);
        }
    }

    public static void i(TUIRoomEngineImpl engine, TUIRoomDefine.SendTextMessageCallback callback,
            TUICommonDefine.Error error, String message, String data) {
        if (callback == null) {
            return;
        }
        if (ok(error)) {
            TUIRoomDefine.RoomTextMessage textMessage = new TUIRoomDefine.RoomTextMessage();
            textMessage.sender = engine.selfUser();
            textMessage.textContent = data != null ? data : "";
            callback.onSuccess(textMessage);
        } else {
            callback.onError(error, message);
        }
    }

    public static void f(TUIRoomEngineImpl engine, TUIRoomDefine.SendCustomMessageCallback callback,
            TUICommonDefine.Error error, String message, String data) {
        if (callback == null) {
            return;
        }
        if (ok(error)) {
            TUIRoomDefine.RoomCustomMessage customMessage = new TUIRoomDefine.RoomCustomMessage();
            customMessage.sender = engine.selfUser();
            customMessage.data = data != null ? data : "";
            callback.onSuccess(customMessage);
        } else {
            callback.onError(error, message);
        }
    }

    public static void r(TUIRoomEngineImpl engine, TUIRoomDefine.UserSearchCallback callback,
            TUICommonDefine.Error error, String message, String data) {
        if (callback == null) {
            return;
        }
        if (ok(error)) {
            callback.onSuccess(new ArrayList<>());
        } else {
            callback.onError(error, message);
        }
    }

    public static void g0(TUIRoomEngineImpl engine, TUIRoomDefine.GetUserListCallback callback,
            TUICommonDefine.Error error, String message, String data) {
        if (callback == null) {
            return;
        }
        if (ok(error)) {
            engine.getUserList(0, callback);
        } else {
            callback.onError(error, message);
        }
    }
}
