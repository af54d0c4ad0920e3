// Stand-in for the room engine's co-host extension (TUILiveConnectionManager): connection
// requests from the current live to other lives of the in-memory service. A request to a live that
// does not exist is refused at once; others wait for an answer until their timeout. Connected
// hosts are kept, and the observers hear every change on the main looper.
package com.tencent.cloud.tuikit.engine.extension;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUILiveConnectionManager {
    private static final int MAX_CONNECTED = 9;

    protected final TUIRoomEngine engine;
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private final Map<String, Runnable> sentRequests = new LinkedHashMap<>();
    private final Map<String, ConnectionUser> connected = new LinkedHashMap<>();

    public enum ConnectionCode {
        UNKNOWN(-1), SUCCESS(0), ROOM_NOT_EXISTS(1), CONNECTING(2), CONNECTING_OTHER_ROOM(3), CONNECTION_FULL(4),
        RETRY(5);

        private final int value;

        ConnectionCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class ConnectionUser {
        public String roomId = "";
        public String userId = "";
        public String userName = "";
        public String avatarUrl = "";
        public long joinConnectionTime;
    }

    public interface ConnectionRequestCallback {
        void onSuccess(Map<String, ConnectionCode> resultMap);

        void onError(TUICommonDefine.Error error, String message);
    }

    public abstract static class Observer {
        public void onConnectionUserListChanged(List<ConnectionUser> connectedList, List<ConnectionUser> joinedList,
                List<ConnectionUser> leavedList) {
        }

        public void onConnectionRequestReceived(ConnectionUser inviter, List<ConnectionUser> inviteeList,
                String extensionInfo) {
        }

        public void onConnectionRequestCancelled(ConnectionUser inviter) {
        }

        public void onConnectionRequestAccept(ConnectionUser invitee) {
        }

        public void onConnectionRequestReject(ConnectionUser invitee) {
        }

        public void onConnectionRequestTimeout(ConnectionUser inviter, ConnectionUser invitee) {
        }
    }

    public TUILiveConnectionManager(TUIRoomEngine engine) {
        this.engine = engine;
    }

    public void addObserver(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public void requestConnection(List<String> roomIdList, int timeout, String extensionInfo,
            ConnectionRequestCallback callback) {
        TUIRoomEngine.Room room = engine.currentRoom();
        if (room == null) {
            TUIRoomEngine.runOnMain(() -> callback.onError(TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM, "not in a live"));
            return;
        }
        Map<String, ConnectionCode> result = new HashMap<>();
        for (String roomId : roomIdList) {
            TUIRoomEngine.Room target = TUIRoomEngine.findRoom(roomId);
            if (target == null || target == room) {
                result.put(roomId, ConnectionCode.ROOM_NOT_EXISTS);
            } else if (connected.containsKey(roomId) || sentRequests.containsKey(roomId)) {
                result.put(roomId, ConnectionCode.CONNECTING);
            } else if (connected.size() >= MAX_CONNECTED) {
                result.put(roomId, ConnectionCode.CONNECTION_FULL);
            } else {
                result.put(roomId, ConnectionCode.SUCCESS);
                ConnectionUser inviter = owner(room);
                ConnectionUser invitee = owner(target);
                Runnable expire = () -> {
                    if (sentRequests.remove(roomId) != null) {
                        for (Observer observer : observers) {
                            observer.onConnectionRequestTimeout(inviter, invitee);
                        }
                    }
                };
                sentRequests.put(roomId, expire);
                TUIRoomEngine.runOnMainDelayed(expire, Math.max(timeout, 1) * 1000L);
            }
        }
        TUIRoomEngine.runOnMain(() -> callback.onSuccess(result));
    }

    public void cancelConnectionRequest(List<String> roomIdList, TUIRoomDefine.ActionCallback callback) {
        for (String roomId : roomIdList) {
            Runnable expire = sentRequests.remove(roomId);
            if (expire != null) {
                TUIRoomEngine.cancelOnMain(expire);
            }
        }
        TUIRoomEngine.succeed(callback);
    }

    /** Connects to a live whose host invited this one. */
    public void acceptConnection(String roomId, TUIRoomDefine.ActionCallback callback) {
        TUIRoomEngine.Room target = TUIRoomEngine.findRoom(roomId);
        if (engine.currentRoom() == null || target == null) {
            TUIRoomEngine.fail(callback, TUICommonDefine.Error.ROOM_ID_NOT_EXIST, "live " + roomId + " does not exist");
            return;
        }
        if (connected.size() >= MAX_CONNECTED) {
            TUIRoomEngine.fail(callback, TUICommonDefine.Error.FAILED, "connection full");
            return;
        }
        ConnectionUser user = owner(target);
        user.joinConnectionTime = System.currentTimeMillis();
        connected.put(roomId, user);
        List<ConnectionUser> joined = new ArrayList<>();
        joined.add(user);
        notifyList(joined, new ArrayList<>());
        TUIRoomEngine.succeed(callback);
    }

    public void rejectConnection(String roomId, TUIRoomDefine.ActionCallback callback) {
        if (TUIRoomEngine.findRoom(roomId) == null) {
            TUIRoomEngine.fail(callback, TUICommonDefine.Error.ROOM_ID_NOT_EXIST, "live " + roomId + " does not exist");
            return;
        }
        TUIRoomEngine.succeed(callback);
    }

    public void disconnect(TUIRoomDefine.ActionCallback callback) {
        if (connected.isEmpty()) {
            TUIRoomEngine.fail(callback, TUICommonDefine.Error.FAILED, "not connected");
            return;
        }
        List<ConnectionUser> left = new ArrayList<>(connected.values());
        connected.clear();
        notifyList(new ArrayList<>(), left);
        TUIRoomEngine.succeed(callback);
    }

    protected List<ConnectionUser> connectedUsers() {
        return new ArrayList<>(connected.values());
    }

    private void notifyList(List<ConnectionUser> joined, List<ConnectionUser> left) {
        List<ConnectionUser> list = new ArrayList<>(connected.values());
        TUIRoomEngine.runOnMain(() -> {
            for (Observer observer : observers) {
                observer.onConnectionUserListChanged(list, joined, left);
            }
        });
    }

    private static ConnectionUser owner(TUIRoomEngine.Room room) {
        ConnectionUser user = new ConnectionUser();
        user.roomId = room.info.roomId;
        user.userId = room.info.ownerId;
        user.userName = room.info.ownerName;
        user.avatarUrl = room.info.ownerAvatarUrl;
        return user;
    }
}
