// Stand-in for the room engine's scheduled-conference extension (TUIConferenceListManager):
// conferences scheduled, updated, cancelled and their attendees, kept in memory; observers hear
// each change on the main looper.
package com.tencent.cloud.tuikit.engine.extension;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIConferenceListManager {
    private static final Map<String, ConferenceInfo> CONFERENCES = new LinkedHashMap<>();

    protected final TUIRoomEngine engine;
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public enum ConferenceStatus {
        NONE, NOT_STARTED, RUNNING
    }

    public enum ConferenceModifyFlag {
        ROOM_NAME, SCHEDULE_START_TIME, SCHEDULE_END_TIME
    }

    public enum ConferenceCancelReason {
        CANCELLED_BY_ADMIN, REMOVED_FROM_ATTENDEES
    }

    public static class ConferenceInfo {
        public TUIRoomDefine.RoomInfo basicRoomInfo = new TUIRoomDefine.RoomInfo();
        public long scheduleStartTime;
        public long scheduleEndTime;
        public int reminderSecondsBeforeStart;
        public List<String> scheduleAttendees = new ArrayList<>();
        public ConferenceStatus status = ConferenceStatus.NOT_STARTED;
    }

    public static class ScheduledConferenceListResult {
        public List<ConferenceInfo> conferenceInfoList = new ArrayList<>();
        public String cursor = "";
    }

    public static class ScheduledAttendeesResult {
        public List<TUIRoomDefine.UserInfo> scheduleAttendees = new ArrayList<>();
        public int totalCount;
        public String cursor = "";
    }

    public interface FetchConferenceInfoCallback {
        void onSuccess(ConferenceInfo conferenceInfo);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface FetchScheduledConferenceListCallback {
        void onSuccess(ScheduledConferenceListResult result);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface FetchScheduledAttendeesCallback {
        void onSuccess(ScheduledAttendeesResult result);

        void onError(TUICommonDefine.Error error, String message);
    }

    public abstract static class Observer {
        public void onConferenceScheduled(ConferenceInfo conferenceInfo) {
        }

        public void onConferenceWillStart(ConferenceInfo conferenceInfo) {
        }

        public void onConferenceDidCancelled(ConferenceInfo conferenceInfo, ConferenceCancelReason reason,
                TUIRoomDefine.UserInfo operateUser) {
        }

        public void onConferenceInfoChanged(ConferenceInfo conferenceInfo, List<ConferenceModifyFlag> modifyFlagList) {
        }

        public void onScheduleAttendeesUpdated(ConferenceInfo conferenceInfo, List<TUIRoomDefine.UserInfo> leftUsers,
                List<TUIRoomDefine.UserInfo> joinedUsers) {
        }

        public void onConferenceStatusUpdated(ConferenceInfo conferenceInfo, ConferenceStatus status) {
        }
    }

    public TUIConferenceListManager(TUIRoomEngine engine) {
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

    public void scheduleConference(ConferenceInfo conferenceInfo, TUIRoomDefine.ActionCallback callback) {
        String roomId = conferenceInfo.basicRoomInfo.roomId;
        synchronized (CONFERENCES) {
            if (roomId == null || roomId.isEmpty() || CONFERENCES.containsKey(roomId) || TUIRoomEngine.findRoom(roomId) != null) {
                TUIRoomEngine.fail(callback, TUICommonDefine.Error.FAILED, "room " + roomId + " already exists");
                return;
            }
            TUIRoomDefine.LoginUserInfo self = TUIRoomEngine.getSelfInfo();
            conferenceInfo.basicRoomInfo.ownerId = self.userId;
            conferenceInfo.basicRoomInfo.ownerName = self.userName;
            conferenceInfo.basicRoomInfo.ownerAvatarUrl = self.avatarUrl;
            conferenceInfo.status = ConferenceStatus.NOT_STARTED;
            CONFERENCES.put(roomId, conferenceInfo);
        }
        notifyObservers(o -> o.onConferenceScheduled(conferenceInfo));
        TUIRoomEngine.succeed(callback);
    }

    public void cancelConference(String roomId, TUIRoomDefine.ActionCallback callback) {
        ConferenceInfo info;
        synchronized (CONFERENCES) {
            info = CONFERENCES.get(roomId);
            if (info == null || !ownedBySelf(info)) {
                TUIRoomEngine.fail(callback, info == null ? TUICommonDefine.Error.ROOM_ID_NOT_EXIST
                        : TUICommonDefine.Error.PERMISSION_DENIED, "cannot cancel " + roomId);
                return;
            }
            CONFERENCES.remove(roomId);
        }
        TUIRoomDefine.UserInfo operator = engine.selfUser();
        notifyObservers(o -> o.onConferenceDidCancelled(info, ConferenceCancelReason.CANCELLED_BY_ADMIN, operator));
        TUIRoomEngine.succeed(callback);
    }

    public void updateConferenceInfo(ConferenceInfo conferenceInfo, List<ConferenceModifyFlag> modifyFlagList,
            TUIRoomDefine.ActionCallback callback) {
        ConferenceInfo info = owned(conferenceInfo.basicRoomInfo.roomId, callback);
        if (info == null) {
            return;
        }
        for (ConferenceModifyFlag flag : modifyFlagList) {
            switch (flag) {
                case ROOM_NAME:
                    info.basicRoomInfo.name = conferenceInfo.basicRoomInfo.name;
                    break;
                case SCHEDULE_START_TIME:
                    info.scheduleStartTime = conferenceInfo.scheduleStartTime;
                    break;
                case SCHEDULE_END_TIME:
                    info.scheduleEndTime = conferenceInfo.scheduleEndTime;
                    break;
            }
        }
        List<ConferenceModifyFlag> flags = new ArrayList<>(modifyFlagList);
        notifyObservers(o -> o.onConferenceInfoChanged(info, flags));
        TUIRoomEngine.succeed(callback);
    }

    public void addAttendeesByAdmin(String roomId, List<String> userIdList, TUIRoomDefine.ActionCallback callback) {
        changeAttendees(roomId, userIdList, true, callback);
    }

    public void removeAttendeesByAdmin(String roomId, List<String> userIdList, TUIRoomDefine.ActionCallback callback) {
        changeAttendees(roomId, userIdList, false, callback);
    }

    public void fetchScheduledConferenceList(List<ConferenceStatus> statusList, String cursor, int count,
            FetchScheduledConferenceListCallback callback) {
        List<ConferenceInfo> all = new ArrayList<>();
        synchronized (CONFERENCES) {
            for (ConferenceInfo info : CONFERENCES.values()) {
                if (statusList.contains(info.status)) {
                    all.add(info);
                }
            }
        }
        int from = parseCursor(cursor, all.size());
        int to = Math.min(all.size(), from + Math.max(count, 1));
        ScheduledConferenceListResult result = new ScheduledConferenceListResult();
        result.conferenceInfoList.addAll(all.subList(from, to));
        result.cursor = to < all.size() ? String.valueOf(to) : "";
        TUIRoomEngine.runOnMain(() -> callback.onSuccess(result));
    }

    public void fetchAttendeeList(String roomId, String cursor, int count, FetchScheduledAttendeesCallback callback) {
        ConferenceInfo info;
        synchronized (CONFERENCES) {
            info = CONFERENCES.get(roomId);
        }
        if (info == null) {
            TUIRoomEngine.runOnMain(() -> callback.onError(TUICommonDefine.Error.ROOM_ID_NOT_EXIST, "room " + roomId + " does not exist"));
            return;
        }
        List<String> all = new ArrayList<>(info.scheduleAttendees);
        int from = parseCursor(cursor, all.size());
        int to = Math.min(all.size(), from + Math.max(count, 1));
        ScheduledAttendeesResult result = new ScheduledAttendeesResult();
        for (String userId : all.subList(from, to)) {
            TUIRoomDefine.UserInfo user = new TUIRoomDefine.UserInfo();
            user.userId = userId;
            result.scheduleAttendees.add(user);
        }
        result.totalCount = all.size();
        result.cursor = to < all.size() ? String.valueOf(to) : "";
        TUIRoomEngine.runOnMain(() -> callback.onSuccess(result));
    }

    public void fetchConferenceInfo(String roomId, FetchConferenceInfoCallback callback) {
        ConferenceInfo info;
        synchronized (CONFERENCES) {
            info = CONFERENCES.get(roomId);
        }
        if (info == null) {
            TUIRoomEngine.runOnMain(() -> callback.onError(TUICommonDefine.Error.ROOM_ID_NOT_EXIST, "room " + roomId + " does not exist"));
            return;
        }
        TUIRoomEngine.runOnMain(() -> callback.onSuccess(info));
    }

    private void changeAttendees(String roomId, List<String> userIdList, boolean add, TUIRoomDefine.ActionCallback callback) {
        ConferenceInfo info = owned(roomId, callback);
        if (info == null) {
            return;
        }
        List<TUIRoomDefine.UserInfo> changed = new ArrayList<>();
        for (String userId : userIdList) {
            boolean done = add ? !info.scheduleAttendees.contains(userId) && info.scheduleAttendees.add(userId)
                    : info.scheduleAttendees.remove(userId);
            if (done) {
                TUIRoomDefine.UserInfo user = new TUIRoomDefine.UserInfo();
                user.userId = userId;
                changed.add(user);
            }
        }
        List<TUIRoomDefine.UserInfo> none = new ArrayList<>();
        notifyObservers(o -> o.onScheduleAttendeesUpdated(info, add ? none : changed, add ? changed : none));
        TUIRoomEngine.succeed(callback);
    }

    private ConferenceInfo owned(String roomId, TUIRoomDefine.ActionCallback callback) {
        ConferenceInfo info;
        synchronized (CONFERENCES) {
            info = CONFERENCES.get(roomId);
        }
        if (info == null) {
            TUIRoomEngine.fail(callback, TUICommonDefine.Error.ROOM_ID_NOT_EXIST, "room " + roomId + " does not exist");
            return null;
        }
        if (!ownedBySelf(info)) {
            TUIRoomEngine.fail(callback, TUICommonDefine.Error.PERMISSION_DENIED, "only the owner may change " + roomId);
            return null;
        }
        return info;
    }

    private static boolean ownedBySelf(ConferenceInfo info) {
        return TUIRoomEngine.getSelfInfo().userId.equals(info.basicRoomInfo.ownerId);
    }

    private static int parseCursor(String cursor, int size) {
        try {
            return Math.min(size, cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor));
        } catch (NumberFormatException e) {
            return size;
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
}
