// Stand-in for the room engine's call-into-conference extension (TUIConferenceInvitationManager):
// invitations from the current room to users, kept in memory with their status; invitations left
// unanswered time out, and observers hear each change on the main looper.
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

public class TUIConferenceInvitationManager {
    protected final TUIRoomEngine engine;
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    /** Invitations by room id, then by invitee id. */
    private final Map<String, Map<String, Invitation>> invitations = new HashMap<>();

    public enum InvitationStatus {
        NONE, PENDING, TIMEOUT, ACCEPTED, REJECTED
    }

    public enum InvitationCode {
        SUCCESS, ALREADY_IN_INVITATION_LIST, ALREADY_IN_CONFERENCE
    }

    public enum RejectedReason {
        REJECT_TO_ENTER, IN_OTHER_CONFERENCE
    }

    public static class Invitation {
        public TUIRoomDefine.UserInfo inviter = new TUIRoomDefine.UserInfo();
        public TUIRoomDefine.UserInfo invitee = new TUIRoomDefine.UserInfo();
        public InvitationStatus status = InvitationStatus.NONE;
    }

    public static class InvitationListResult {
        public List<Invitation> invitationList = new ArrayList<>();
        public String cursor = "";
    }

    public interface InviteUsersCallback {
        void onSuccess(Map<String, InvitationCode> resultMap);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface GetInvitationListCallback {
        void onSuccess(InvitationListResult result);

        void onError(TUICommonDefine.Error error, String message);
    }

    public abstract static class Observer {
        public void onReceiveInvitation(TUIRoomDefine.RoomInfo roomInfo, Invitation invitation, String extensionInfo) {
        }

        public void onInvitationHandledByOtherDevice(TUIRoomDefine.RoomInfo roomInfo, boolean isAccepted) {
        }

        public void onInvitationCancelled(TUIRoomDefine.RoomInfo roomInfo, Invitation invitation) {
        }

        public void onInvitationAccepted(TUIRoomDefine.RoomInfo roomInfo, Invitation invitation) {
        }

        public void onInvitationRejected(TUIRoomDefine.RoomInfo roomInfo, Invitation invitation, RejectedReason reason) {
        }

        public void onInvitationTimeout(TUIRoomDefine.RoomInfo roomInfo, Invitation invitation) {
        }

        public void onInvitationRevokedByAdmin(TUIRoomDefine.RoomInfo roomInfo, Invitation invitation,
                TUIRoomDefine.UserInfo admin) {
        }

        public void onInvitationAdded(String roomId, Invitation invitation) {
        }

        public void onInvitationRemoved(String roomId, Invitation invitation) {
        }

        public void onInvitationStatusChanged(String roomId, Invitation invitation) {
        }
    }

    public TUIConferenceInvitationManager(TUIRoomEngine engine) {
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

    public void inviteUsers(String roomId, List<String> userIdList, int timeout, String extensionInfo,
            InviteUsersCallback callback) {
        TUIRoomEngine.Room room = engine.currentRoom();
        if (room == null || !room.info.roomId.equals(roomId)) {
            TUIRoomEngine.runOnMain(() -> callback.onError(TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM, "not in room " + roomId));
            return;
        }
        Map<String, Invitation> list = list(roomId);
        Map<String, InvitationCode> result = new HashMap<>();
        for (String userId : userIdList) {
            if (room.users.containsKey(userId)) {
                result.put(userId, InvitationCode.ALREADY_IN_CONFERENCE);
            } else if (list.containsKey(userId) && list.get(userId).status == InvitationStatus.PENDING) {
                result.put(userId, InvitationCode.ALREADY_IN_INVITATION_LIST);
            } else {
                Invitation invitation = new Invitation();
                invitation.inviter = engine.selfUser();
                invitation.invitee.userId = userId;
                invitation.status = InvitationStatus.PENDING;
                list.put(userId, invitation);
                result.put(userId, InvitationCode.SUCCESS);
                notifyObservers(o -> o.onInvitationAdded(roomId, invitation));
                TUIRoomEngine.runOnMainDelayed(() -> {
                    if (invitation.status == InvitationStatus.PENDING) {
                        invitation.status = InvitationStatus.TIMEOUT;
                        TUIRoomDefine.RoomInfo info = room.info.copy();
                        for (Observer observer : observers) {
                            observer.onInvitationTimeout(info, invitation);
                            observer.onInvitationStatusChanged(roomId, invitation);
                        }
                    }
                }, Math.max(timeout, 1) * 1000L);
            }
        }
        TUIRoomEngine.runOnMain(() -> callback.onSuccess(result));
    }

    public void cancelInvitation(String roomId, List<String> userIdList, TUIRoomDefine.ActionCallback callback) {
        Map<String, Invitation> list = list(roomId);
        for (String userId : userIdList) {
            Invitation invitation = list.remove(userId);
            if (invitation != null) {
                notifyObservers(o -> o.onInvitationRemoved(roomId, invitation));
            }
        }
        TUIRoomEngine.succeed(callback);
    }

    /** Accepts an invitation to a room: the room is entered. */
    public void accept(String roomId, TUIRoomDefine.ActionCallback callback) {
        Invitation invitation = list(roomId).get(TUIRoomEngine.getSelfInfo().userId);
        if (engine.enterRoom(roomId) == null) {
            TUIRoomEngine.fail(callback, TUICommonDefine.Error.ROOM_ID_NOT_EXIST, "room " + roomId + " does not exist");
            return;
        }
        if (invitation != null) {
            invitation.status = InvitationStatus.ACCEPTED;
            notifyObservers(o -> o.onInvitationStatusChanged(roomId, invitation));
        }
        TUIRoomEngine.succeed(callback);
    }

    public void reject(String roomId, RejectedReason reason, TUIRoomDefine.ActionCallback callback) {
        Invitation invitation = list(roomId).get(TUIRoomEngine.getSelfInfo().userId);
        if (invitation == null) {
            TUIRoomEngine.fail(callback, TUICommonDefine.Error.FAILED, "no invitation to " + roomId);
            return;
        }
        invitation.status = InvitationStatus.REJECTED;
        notifyObservers(o -> o.onInvitationStatusChanged(roomId, invitation));
        TUIRoomEngine.succeed(callback);
    }

    public void getInvitationList(String roomId, String cursor, int count, GetInvitationListCallback callback) {
        List<Invitation> all = new ArrayList<>(list(roomId).values());
        int from;
        try {
            from = Math.min(all.size(), cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor));
        } catch (NumberFormatException e) {
            from = all.size();
        }
        int to = Math.min(all.size(), from + Math.max(count, 1));
        InvitationListResult result = new InvitationListResult();
        result.invitationList.addAll(all.subList(from, to));
        result.cursor = to < all.size() ? String.valueOf(to) : "";
        TUIRoomEngine.runOnMain(() -> callback.onSuccess(result));
    }

    private Map<String, Invitation> list(String roomId) {
        Map<String, Invitation> list = invitations.get(roomId);
        if (list == null) {
            list = new LinkedHashMap<>();
            invitations.put(roomId, list);
        }
        return list;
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
}
