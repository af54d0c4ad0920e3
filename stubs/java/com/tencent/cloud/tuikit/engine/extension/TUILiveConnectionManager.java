// Stand-in for the room engine's co-host extension (TUILiveConnectionManager): connection
// requests from the current live to other lives of the in-memory service. A request to a live that
// does not exist is refused at once; the others wait for their host's answer until the timeout.
// A request reaches this engine's observers when the logged-in user hosts the invited live too,
// and only a request that arrived can be accepted or rejected. Connected hosts are kept, and the
// observers hear every change on the main looper.
package com.tencent.cloud.tuikit.engine.extension;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each request is kept in sentRequests under the invited live, with a matching entry in
 * receivedRequests under the inviting live when the logged-in user hosts the invited live;
 * accepting, rejecting, cancelling or the timeout removes both entries. The connected map, checked
 * against MAX_CONNECTED before a request or an accept, is the list that observers get as the
 * connected lives.
 */
public class TUILiveConnectionManager {
    private static final int MAX_CONNECTED = 9;

    protected final TUIRoomEngine engine;
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    /** Requests sent, by invited live, with the step that ends them at their timeout. */
    private final Map<String, Runnable> sentRequests = new LinkedHashMap<>();
    /** Requests received, by inviting live: the inviting host and the invited one. */
    private final Map<String, ConnectionUser[]> receivedRequests = new LinkedHashMap<>();
    private final Map<String, ConnectionUser> connected = new LinkedHashMap<>();
    private final Set<String> mutedRooms = new HashSet<>();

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
                send(owner(room), owner(target), timeout, extensionInfo);
            }
        }
        TUIRoomEngine.runOnMain(() -> callback.onSuccess(result));
    }

    public void cancelConnectionRequest(List<String> roomIdList, TUIRoomDefine.ActionCallback callback) {
        TUIRoomEngine.Room room = engine.currentRoom();
        for (String roomId : roomIdList) {
            Runnable expire = sentRequests.remove(roomId);
            if (expire != null) {
                TUIRoomEngine.cancelOnMain(expire);
                ConnectionUser[] received = room != null ? receivedRequests.remove(room.info.roomId) : null;
                if (received != null) {
                    notifyObservers(o -> o.onConnectionRequestCancelled(received[0]));
                }
            }
        }
        TUIRoomEngine.succeed(callback);
    }

    /** Connects to the live whose host sent this live a request. */
    public void acceptConnection(String roomId, TUIRoomDefine.ActionCallback callback) {
        ConnectionUser[] request = receivedRequests.get(roomId);
        if (request == null || TUIRoomEngine.findRoom(roomId) == null) {
            receivedRequests.remove(roomId);
            TUIRoomEngine.fail(callback, TUICommonDefine.Error.REQUEST_NOT_EXIST, "no connection request from " + roomId);
            return;
        }
        if (connected.size() >= MAX_CONNECTED) {
            TUIRoomEngine.fail(callback, TUICommonDefine.Error.FAILED, "connection full");
            return;
        }
        receivedRequests.remove(roomId);
        Runnable expire = sentRequests.remove(request[1].roomId);
        if (expire != null) {
            TUIRoomEngine.cancelOnMain(expire);
        }
        long now = System.currentTimeMillis();
        List<ConnectionUser> joined = new ArrayList<>();
        for (ConnectionUser user : request) {
            if (!connected.containsKey(user.roomId)) {
                user.joinConnectionTime = now;
                connected.put(user.roomId, user);
                joined.add(user);
            }
        }
        notifyObservers(o -> o.onConnectionRequestAccept(request[1]));
        notifyList(joined, new ArrayList<>());
        TUIRoomEngine.succeed(callback);
    }

    public void rejectConnection(String roomId, TUIRoomDefine.ActionCallback callback) {
        ConnectionUser[] request = receivedRequests.remove(roomId);
        if (request == null) {
            TUIRoomEngine.fail(callback, TUICommonDefine.Error.REQUEST_NOT_EXIST, "no connection request from " + roomId);
            return;
        }
        Runnable expire = sentRequests.remove(request[1].roomId);
        if (expire != null) {
            TUIRoomEngine.cancelOnMain(expire);
        }
        notifyObservers(o -> o.onConnectionRequestReject(request[1]));
        TUIRoomEngine.succeed(callback);
    }

    /** Mutes or unmutes a connected live's audio; only a connected live can be muted. */
    public void muteConnection(String roomId, boolean isMuted, TUIRoomDefine.ActionCallback callback) {
        if (!connected.containsKey(roomId)) {
            TUIRoomEngine.fail(callback, TUICommonDefine.Error.FAILED, "not connected to " + roomId);
            return;
        }
        // Muting here only adds the room id to mutedRooms, which disconnect clears, and no audio
        // is changed, whereas the engine's muteConnection mutes the connected live's audio.
        if (isMuted) {
            mutedRooms.add(roomId);
        } else {
            mutedRooms.remove(roomId);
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
        mutedRooms.clear();
        notifyList(new ArrayList<>(), left);
        TUIRoomEngine.succeed(callback);
    }

    protected List<ConnectionUser> connectedUsers() {
        return new ArrayList<>(connected.values());
    }

    /** Sends a request; it reaches this engine too when the logged-in user hosts the invited live. */
    private void send(ConnectionUser inviter, ConnectionUser invitee, int timeout, String extensionInfo) {
        Runnable expire = () -> {
            if (sentRequests.remove(invitee.roomId) != null) {
                receivedRequests.remove(inviter.roomId);
                for (Observer observer : observers) {
                    observer.onConnectionRequestTimeout(inviter, invitee);
                }
            }
        };
        sentRequests.put(invitee.roomId, expire);
        TUIRoomEngine.runOnMainDelayed(expire, Math.max(timeout, 1) * 1000L);
        if (invitee.userId.equals(TUIRoomEngine.getSelfInfo().userId)) {
            receivedRequests.put(inviter.roomId, new ConnectionUser[] {inviter, invitee});
            List<ConnectionUser> invitees = new ArrayList<>();
            invitees.add(invitee);
            notifyObservers(o -> o.onConnectionRequestReceived(inviter, invitees, extensionInfo));
        }
    }

    private interface ObserverCall {
        void call(Observer observer);
    }

    private void notifyObservers(ObserverCall call) {
        TUIRoomEngine.runOnMain(() -> {
            for (Observer observer : observers) {
                call.call(observer);
            }
        });
    }

    private void notifyList(List<ConnectionUser> joined, List<ConnectionUser> left) {
        List<ConnectionUser> list = new ArrayList<>(connected.values());
        notifyObservers(o -> o.onConnectionUserListChanged(list, joined, left));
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
