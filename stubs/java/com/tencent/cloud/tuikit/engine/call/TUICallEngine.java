// Stand-in for Tencent's call engine (TUICallEngine), a server-backed calling service. This one
// keeps the calls in memory: a call waits for its invitees until its timeout and then ends as not
// connected; accepting, rejecting and hanging up move it on; ended calls become records. The
// observers hear each step on the main looper; audio and video go to the TRTC stand-in.
package com.tencent.cloud.tuikit.engine.call;

import android.content.Context;

import com.tencent.cloud.tuikit.engine.common.ContextProvider;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.trtc.TRTCCloud;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUICallEngine {
    private static TUICallEngine instance;

    private final Context context;
    private final List<TUICallObserver> observers = new CopyOnWriteArrayList<>();
    private final Map<String, TUICallDefine.CallRecords> records = new LinkedHashMap<>();
    private final Map<String, TUIVideoView> remoteViews = new HashMap<>();
    private final Map<String, String> experimental = new HashMap<>();
    private Call current;
    private boolean microphoneOpen;
    private boolean cameraOpen;

    private static final class Call {
        final String callId;
        final String inviter;
        final List<String> invitees = new ArrayList<>();
        final List<String> joined = new ArrayList<>();
        final TUICallDefine.MediaType mediaType;
        final TUICallDefine.CallObserverExtraInfo info = new TUICallDefine.CallObserverExtraInfo();
        long beginTime;
        Runnable timeout;

        Call(String callId, String inviter, TUICallDefine.MediaType mediaType) {
            this.callId = callId;
            this.inviter = inviter;
            this.mediaType = mediaType;
        }
    }

    private TUICallEngine(Context context) {
        this.context = context;
    }

    public static synchronized TUICallEngine createInstance(Context context) {
        ContextProvider.setApplicationContext(context);
        if (instance == null) {
            instance = new TUICallEngine(ContextProvider.getApplicationContext());
        }
        return instance;
    }

    public void addObserver(TUICallObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(TUICallObserver observer) {
        observers.remove(observer);
    }

    public TRTCCloud getTRTCCloudInstance() {
        return TRTCCloud.sharedInstance(context);
    }

    public void calls(List<String> userIdList, TUICallDefine.MediaType mediaType, TUICallDefine.CallParams params,
            TUICommonDefine.Callback callback) {
        String self = TUIRoomEngine.getSelfInfo().userId;
        if (self.isEmpty()) {
            fail(callback, TUICallDefine.ERROR_REQUEST_REFUSED, "not logged in");
            return;
        }
        if (current != null) {
            fail(callback, TUICallDefine.ERROR_REQUEST_REFUSED, "a call is in progress");
            return;
        }
        if (userIdList == null || userIdList.isEmpty() || mediaType == TUICallDefine.MediaType.Unknown) {
            fail(callback, TUICommonDefine.Error.INVALID_PARAMETER.getValue(), "no invitee or media type");
            return;
        }
        Call call = new Call(TUIRoomEngine.newId("call_"), self, mediaType);
        call.invitees.addAll(userIdList);
        call.joined.add(self);
        if (params != null) {
            call.info.roomId = params.roomId != null ? params.roomId : call.info.roomId;
            call.info.chatGroupId = params.chatGroupId;
            call.info.userData = params.userData;
        }
        current = call;
        int timeoutSeconds = params != null && params.timeout > 0 ? params.timeout : 30;
        call.timeout = () -> {
            if (current == call && call.beginTime == 0) {
                for (String userId : call.invitees) {
                    notifyObservers(o -> o.onUserNoResponse(userId));
                }
                finish(call, TUICallDefine.CallEndReason.NoResponse, false);
            }
        };
        TUIRoomEngine.runOnMainDelayed(call.timeout, timeoutSeconds * 1000L);
        for (String userId : userIdList) {
            notifyObservers(o -> o.onUserInviting(userId));
        }
        succeed(callback);
    }

    public void join(String callId, TUICommonDefine.Callback callback) {
        if (current == null || !current.callId.equals(callId)) {
            fail(callback, TUICommonDefine.Error.FAILED.getValue(), "call " + callId + " does not exist");
            return;
        }
        accept(callback);
    }

    public void accept(TUICommonDefine.Callback callback) {
        Call call = current;
        String self = TUIRoomEngine.getSelfInfo().userId;
        if (call == null || call.inviter.equals(self)) {
            fail(callback, TUICallDefine.ERROR_REQUEST_REFUSED, "no incoming call");
            return;
        }
        if (!call.joined.contains(self)) {
            call.joined.add(self);
        }
        begin(call);
        succeed(callback);
    }

    public void reject(TUICommonDefine.Callback callback) {
        Call call = current;
        if (call == null) {
            fail(callback, TUICallDefine.ERROR_REQUEST_REFUSED, "no incoming call");
            return;
        }
        finish(call, TUICallDefine.CallEndReason.Reject, false);
        succeed(callback);
    }

    public void hangup(TUICommonDefine.Callback callback) {
        Call call = current;
        if (call == null) {
            fail(callback, TUICallDefine.ERROR_REQUEST_REFUSED, "no call");
            return;
        }
        finish(call, call.beginTime == 0 ? TUICallDefine.CallEndReason.Canceled : TUICallDefine.CallEndReason.Hangup,
                call.beginTime != 0);
        succeed(callback);
    }

    public void inviteUser(List<String> userIdList, TUICallDefine.CallParams params,
            TUICommonDefine.ValueCallback<List<String>> callback) {
        Call call = current;
        if (call == null) {
            if (callback != null) {
                TUIRoomEngine.runOnMain(() -> callback.onError(TUICallDefine.ERROR_REQUEST_REFUSED, "no call"));
            }
            return;
        }
        List<String> added = new ArrayList<>();
        for (String userId : userIdList) {
            if (!call.invitees.contains(userId) && !call.joined.contains(userId)) {
                call.invitees.add(userId);
                added.add(userId);
                notifyObservers(o -> o.onUserInviting(userId));
            }
        }
        if (callback != null) {
            TUIRoomEngine.runOnMain(() -> callback.onSuccess(added));
        }
    }

    /**
     * The filter argument is ignored in this stub, so every kept record comes back in the order
     * the calls ended, unlike the SDK's queryRecentCalls, which returns only the records that
     * match the filter it is given.
     */
    @SuppressWarnings("unchecked")
    public void queryRecentCalls(Object filter, TUICommonDefine.ValueCallback callback) {
        List<TUICallDefine.CallRecords> list = new ArrayList<>(records.values());
        TUIRoomEngine.runOnMain(() -> callback.onSuccess(list));
    }

    @SuppressWarnings("unchecked")
    public void deleteRecordCalls(List<String> callIdList, TUICommonDefine.ValueCallback callback) {
        List<String> deleted = new ArrayList<>();
        for (String callId : callIdList) {
            if (records.remove(callId) != null) {
                deleted.add(callId);
            }
        }
        TUIRoomEngine.runOnMain(() -> callback.onSuccess(deleted));
    }

    public void openMicrophone(TUICommonDefine.Callback callback) {
        microphoneOpen = true;
        getTRTCCloudInstance().startLocalAudio();
        String self = TUIRoomEngine.getSelfInfo().userId;
        notifyObservers(o -> o.onUserAudioAvailable(self, true));
        succeed(callback);
    }

    public void closeMicrophone() {
        microphoneOpen = false;
        getTRTCCloudInstance().stopLocalAudio();
        String self = TUIRoomEngine.getSelfInfo().userId;
        notifyObservers(o -> o.onUserAudioAvailable(self, false));
    }

    public void closeCamera() {
        cameraOpen = false;
        getTRTCCloudInstance().stopLocalPreview();
        String self = TUIRoomEngine.getSelfInfo().userId;
        notifyObservers(o -> o.onUserVideoAvailable(self, false));
    }

    public void startRemoteView(String userId, TUIVideoView view, TUICommonDefine.PlayCallback callback) {
        Call call = current;
        if (call == null || !call.joined.contains(userId)) {
            if (callback != null) {
                TUIRoomEngine.runOnMain(() -> callback.onError(userId, TUICommonDefine.Error.USER_NOT_EXIST.getValue(),
                        "user " + userId + " is not in the call"));
            }
            return;
        }
        remoteViews.put(userId, view);
        if (callback != null) {
            TUIRoomEngine.runOnMain(() -> {
                callback.onLoading(userId);
                callback.onPlaying(userId);
            });
        }
    }

    /** Settings sent as {"api": name, "params": {...}}; "openCamera" opens the camera. */
    public void callExperimentalAPI(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            String api = json.optString("api");
            experimental.put(api, String.valueOf(json.opt("params")));
            if ("openCamera".equals(api)) {
                cameraOpen = true;
                JSONObject params = json.optJSONObject("params");
                getTRTCCloudInstance().startLocalPreview(params == null || params.optBoolean("isFront", true), null);
                String self = TUIRoomEngine.getSelfInfo().userId;
                notifyObservers(o -> o.onUserVideoAvailable(self, true));
            }
        } catch (JSONException ignored) {
            // Not JSON: nothing to keep.
        }
    }

    /** The JSON API of the call stores; this service has none of them. */
    public void call(String api, String params, TUIRoomDefine.JsonAPIResponseCallback callback) {
        if (callback != null) {
            TUIRoomEngine.runOnMain(() -> callback.onResponse(TUICommonDefine.Error.FAILED.getValue(),
                    "unsupported api: " + api, "{}"));
        }
    }

    private void begin(Call call) {
        if (call.beginTime != 0) {
            return;
        }
        call.beginTime = System.currentTimeMillis();
        if (call.timeout != null) {
            TUIRoomEngine.cancelOnMain(call.timeout);
        }
        notifyObservers(o -> o.onCallBegin(call.callId, call.mediaType, call.info));
    }

    private void finish(Call call, TUICallDefine.CallEndReason reason, boolean connected) {
        if (current != call) {
            return;
        }
        current = null;
        if (call.timeout != null) {
            TUIRoomEngine.cancelOnMain(call.timeout);
        }
        String self = TUIRoomEngine.getSelfInfo().userId;
        long totalTime = connected ? (System.currentTimeMillis() - call.beginTime) / 1000 : 0;
        TUICallDefine.CallRecords record = new TUICallDefine.CallRecords();
        record.callId = call.callId;
        record.inviter = call.inviter;
        record.inviteList = new ArrayList<>(call.invitees);
        record.groupId = call.info.chatGroupId;
        record.mediaType = call.mediaType;
        record.result = call.inviter.equals(self) ? TUICallDefine.CallRecords.Result.Outgoing
                : connected ? TUICallDefine.CallRecords.Result.Incoming : TUICallDefine.CallRecords.Result.Missed;
        record.beginTime = call.beginTime;
        record.totalTime = totalTime;
        records.put(call.callId, record);
        if (connected) {
            notifyObservers(o -> o.onCallEnd(call.callId, call.mediaType, reason, self, totalTime, call.info));
        } else {
            notifyObservers(o -> o.onCallNotConnected(call.callId, call.mediaType, reason, self, call.info));
        }
        remoteViews.clear();
    }

    private interface ObserverCall {
        void call(TUICallObserver observer);
    }

    private void notifyObservers(ObserverCall call) {
        TUIRoomEngine.runOnMain(() -> {
            for (TUICallObserver observer : observers) {
                call.call(observer);
            }
        });
    }

    private static void succeed(TUICommonDefine.Callback callback) {
        if (callback != null) {
            TUIRoomEngine.runOnMain(callback::onSuccess);
        }
    }

    private static void fail(TUICommonDefine.Callback callback, int code, String message) {
        if (callback != null) {
            TUIRoomEngine.runOnMain(() -> callback.onError(code, message));
        }
    }
}
