// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service kept in memory.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.common.IMContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM service of this process: accounts and the logged-in user live here, messages and
 * conversations in the message manager, groups and friends in their managers. Every callback and
 * listener is called on the main looper, as the SDK does.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    /** Guards all the state of the service. */
    static final Object LOCK = new Object();
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static Handler mainHandler;

    private boolean initialized;
    private String loginUser;
    private final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return V2TIMGroupManager.INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.INSTANCE;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return V2TIMOfflinePushManager.INSTANCE;
    }

    static void post(Runnable r) {
        synchronized (LOCK) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    static void ok(V2TIMCallback callback) {
        if (callback != null) post(callback::onSuccess);
    }

    static <T> void ok(V2TIMValueCallback<? super T> callback, T value) {
        if (callback != null) post(() -> callback.onSuccess(value));
    }

    static void fail(V2TIMCallback callback, int code, String desc) {
        if (callback != null) post(() -> callback.onError(code, desc));
    }

    static void fail(V2TIMValueCallback<?> callback, int code, String desc) {
        if (callback != null) post(() -> callback.onError(code, desc));
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        if (context == null) return false;
        IMContext.getInstance().init(context.getApplicationContext());
        initialized = true;
        return true;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) sdkListeners.add(listener);
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        synchronized (LOCK) {
            loginUser = userID;
            userOrNew(userID);
        }
        for (V2TIMSDKListener l : sdkListeners) post(l::onConnectSuccess);
        ok(callback);
    }

    public void logout(V2TIMCallback callback) {
        synchronized (LOCK) {
            loginUser = null;
        }
        ok(callback);
    }

    public String getLoginUser() {
        synchronized (LOCK) {
            return loginUser;
        }
    }

    public int getLoginStatus() {
        return getLoginUser() != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    /** Seconds, like message timestamps. */
    public long getServerTime() {
        return System.currentTimeMillis() / 1000;
    }

    /** The account [userID] as this service knows it (one it logged in or imported), or null; the room service reads it too. */
    public V2TIMUserFullInfo userOf(String userID) {
        synchronized (LOCK) {
            return users.get(userID);
        }
    }

    V2TIMUserFullInfo userOrNew(String userID) {
        synchronized (LOCK) {
            V2TIMUserFullInfo u = users.get(userID);
            if (u == null) {
                u = new V2TIMUserFullInfo();
                u.userID = userID;
                users.put(userID, u);
            }
            return u;
        }
    }

    /**
     * For the app's server stand-in in this process: the account import with which the app's server makes its users
     * known to the IM service, with the nickname and avatar they hold there, so that a user who never logged in on this
     * device is still shown by name (a conversation's show name, a chat's peer).
     */
    public void importAccount(String userID, String nickName, String faceUrl) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(nickName);
        info.setFaceUrl(faceUrl);
        synchronized (LOCK) {
            userOrNew(userID).apply(info);
        }
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<? super List<V2TIMUserFullInfo>> callback) {
        if (userIDList == null || userIDList.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "userIDList is empty");
            return;
        }
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        synchronized (LOCK) {
            for (String id : userIDList) result.add(userOrNew(id).copy());
        }
        ok(callback, result);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        V2TIMUserFullInfo self;
        synchronized (LOCK) {
            if (loginUser == null) {
                fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMUserFullInfo u = userOrNew(loginUser);
            u.apply(info);
            self = u.copy();
        }
        for (V2TIMSDKListener l : sdkListeners) post(() -> l.onSelfInfoUpdated(self));
        ok(callback);
    }

    /** Only the logged-in user of this process is online. */
    public void getUserStatus(List<String> userIDList, V2TIMValueCallback<? super List<V2TIMUserStatus>> callback) {
        List<V2TIMUserStatus> result = new ArrayList<>();
        String self = getLoginUser();
        for (String id : userIDList) {
            result.add(new V2TIMUserStatus(id, id.equals(self) ? V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE : V2TIMUserStatus.V2TIM_USER_STATUS_OFFLINE));
        }
        ok(callback, result);
    }

    /** Reports of feature use and platform settings are kept, not sent. */
    public void callExperimentalAPI(String api, Object param, V2TIMValueCallback<? super Object> callback) {
        synchronized (LOCK) {
            experimental.put(api, param);
        }
        ok(callback, null);
    }

    final Map<String, Object> experimental = new HashMap<>();

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        getGroupManager().join(groupID, message, callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        getGroupManager().quit(groupID, callback);
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        getGroupManager().dismiss(groupID, callback);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !groupListeners.contains(listener)) groupListeners.add(listener);
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        groupListeners.remove(listener);
    }
}
