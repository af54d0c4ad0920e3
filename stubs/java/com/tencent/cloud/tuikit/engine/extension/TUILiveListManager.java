// Stand-in for the room engine's live-list extension (TUILiveListManager): lives are rooms of the
// in-memory room service with live details; starting creates the room and enters it, joining
// enters it, the list pages through the rooms, and changes reach the observers on the main looper.
// Joining a live it doesn't hold stands for one the app's server opened: it is recorded then, by its
// id alone (TUIRoomEngine.recordServerRoom).
package com.tencent.cloud.tuikit.engine.extension;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUILiveListManager {
    /** Live details and statistics of the rooms, by room id. */
    private static final Map<String, LiveInfo> LIVES = new HashMap<>();
    private static final Map<String, LiveStatisticsData> STATISTICS = new HashMap<>();
    private static final Map<String, Set<String>> GIFT_SENDERS = new HashMap<>();

    protected final TUIRoomEngine engine;
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private final Map<String, TUIVideoView> preloadViews = new HashMap<>();

    public enum LiveModifyFlag {
        NAME, NOTICE, DISABLE_MESSAGE, PUBLISH, TAKE_SEAT_MODE, COVER_URL, BACKGROUND_URL, CATEGORY,
        ACTIVITY_STATUS, SEAT_LAYOUT_TEMPLATE_ID
    }

    public enum LiveStatisticsModifyFlag {
        TOTAL_VIEWERS, TOTAL_GIFTS_SENT, TOTAL_GIFT_COINS, TOTAL_UNIQUE_GIFT_SENDERS, TOTAL_LIKES_RECEIVED,
        TOTAL_MESSAGE_COUNT
    }

    public static class LiveInfo {
        public String roomId = "";
        public String name = "";
        public String notice = "";
        public String coverUrl = "";
        public String backgroundUrl = "";
        public List<Integer> categoryList = new ArrayList<>();
        public int activityStatus;
        public boolean isPublicVisible = true;
        public boolean isMessageDisableForAllUser;
        public boolean isSeatEnabled = true;
        public boolean keepOwnerOnSeat;
        public int maxSeatCount;
        public TUIRoomDefine.SeatMode seatMode = TUIRoomDefine.SeatMode.FREE_TO_TAKE;
        public int seatLayoutTemplateId;
        public String ownerId = "";
        public String ownerName = "";
        public String ownerAvatarUrl = "";
        public long createTime;
        public int viewCount;
        public TUIRoomDefine.RoomInfo roomInfo = new TUIRoomDefine.RoomInfo();

        LiveInfo copy() {
            LiveInfo info = new LiveInfo();
            info.roomId = roomId;
            info.name = name;
            info.notice = notice;
            info.coverUrl = coverUrl;
            info.backgroundUrl = backgroundUrl;
            info.categoryList = categoryList != null ? new ArrayList<>(categoryList) : new ArrayList<>();
            info.activityStatus = activityStatus;
            info.isPublicVisible = isPublicVisible;
            info.isMessageDisableForAllUser = isMessageDisableForAllUser;
            info.isSeatEnabled = isSeatEnabled;
            info.keepOwnerOnSeat = keepOwnerOnSeat;
            info.maxSeatCount = maxSeatCount;
            info.seatMode = seatMode;
            info.seatLayoutTemplateId = seatLayoutTemplateId;
            info.ownerId = ownerId;
            info.ownerName = ownerName;
            info.ownerAvatarUrl = ownerAvatarUrl;
            info.createTime = createTime;
            info.viewCount = viewCount;
            info.roomInfo = roomInfo != null ? roomInfo.copy() : new TUIRoomDefine.RoomInfo();
            return info;
        }
    }

    public static class LiveInfoListResult {
        public String cursor = "";
        public List<LiveInfo> liveInfoList = new ArrayList<>();
    }

    public static class LiveStatisticsData {
        public long liveDuration;
        public int totalViewers;
        public int totalGiftsSent;
        public int totalGiftCoins;
        public int totalUniqueGiftSenders;
        public int totalLikesReceived;
        public int totalMessageCount;
    }

    public interface LiveInfoCallback {
        void onSuccess(LiveInfo liveInfo);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface LiveInfoListCallback {
        void onSuccess(LiveInfoListResult result);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface LiveStatisticsCallback {
        void onSuccess(LiveStatisticsData statisticData);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface StopLiveCallback {
        void onSuccess(LiveStatisticsData statisticData);

        void onError(TUICommonDefine.Error error, String message);
    }

    public abstract static class Observer {
        public void onLiveInfoChanged(LiveInfo liveInfo, List<LiveModifyFlag> modifyFlagList) {
        }

        public void onLiveStatisticsChanged(String roomId, LiveStatisticsData statisticData,
                List<LiveStatisticsModifyFlag> modifyFlagList) {
        }
    }

    public TUILiveListManager(TUIRoomEngine engine) {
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

    public void startLive(LiveInfo liveInfo, LiveInfoCallback callback) {
        TUIRoomDefine.RoomInfo roomInfo = liveInfo.roomInfo != null ? liveInfo.roomInfo.copy() : new TUIRoomDefine.RoomInfo();
        roomInfo.roomId = liveInfo.roomId;
        if (roomInfo.name.isEmpty()) {
            roomInfo.name = liveInfo.name;
        }
        roomInfo.roomType = TUIRoomDefine.RoomType.LIVE;
        roomInfo.seatMode = liveInfo.seatMode;
        roomInfo.isSeatEnabled = liveInfo.isSeatEnabled;
        roomInfo.keepOwnerOnSeat = liveInfo.keepOwnerOnSeat;
        roomInfo.maxSeatCount = Math.max(roomInfo.maxSeatCount, liveInfo.maxSeatCount);
        roomInfo.isMessageDisableForAllUser = liveInfo.isMessageDisableForAllUser;
        TUIRoomEngine.Room room = engine.createRoom(roomInfo);
        if (room == null) {
            fail(callback, TUICommonDefine.Error.FAILED, TUIRoomEngine.isLoggedIn()
                    ? "live " + liveInfo.roomId + " already exists" : "not logged in");
            return;
        }
        LiveInfo info = liveInfo.copy();
        info.ownerId = room.info.ownerId;
        info.ownerName = room.info.ownerName;
        info.ownerAvatarUrl = room.info.ownerAvatarUrl;
        info.createTime = room.info.createTime;
        info.roomInfo = room.info.copy();
        synchronized (LIVES) {
            LIVES.put(info.roomId, info);
            STATISTICS.put(info.roomId, new LiveStatisticsData());
            GIFT_SENDERS.put(info.roomId, new HashSet<>());
        }
        engine.enterRoom(info.roomId);
        countViewer(info.roomId);
        final LiveInfo result = info.copy();
        TUIRoomEngine.runOnMain(() -> callback.onSuccess(result));
    }

    public void joinLive(String roomId, LiveInfoCallback callback) {
        LiveInfo info = live(roomId);
        if (info == null && TUIRoomEngine.isLoggedIn() && roomId != null && !roomId.isEmpty()
                && TUIRoomEngine.findRoom(roomId) == null) {
            info = recordServerLive(roomId);
        }
        if (info == null || engine.enterRoom(roomId) == null) {
            fail(callback, TUICommonDefine.Error.ROOM_ID_NOT_EXIST, "live " + roomId + " does not exist");
            return;
        }
        countViewer(roomId);
        final LiveInfo result = live(roomId);
        TUIRoomEngine.runOnMain(() -> callback.onSuccess(result));
    }

    public void leaveLive(TUIRoomDefine.ActionCallback callback) {
        if (engine.currentRoom() == null) {
            TUIRoomEngine.fail(callback, TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM, "not in a live");
            return;
        }
        engine.leaveCurrentRoom();
        TUIRoomEngine.succeed(callback);
    }

    public void stopLive(StopLiveCallback callback) {
        TUIRoomEngine.Room room = engine.currentRoom();
        String roomId = room != null ? room.info.roomId : null;
        TUICommonDefine.Error error = engine.destroyCurrentRoom();
        if (error != TUICommonDefine.Error.SUCCESS) {
            TUIRoomEngine.runOnMain(() -> callback.onError(error, error.name()));
            return;
        }
        LiveStatisticsData data;
        synchronized (LIVES) {
            LIVES.remove(roomId);
            GIFT_SENDERS.remove(roomId);
            data = STATISTICS.remove(roomId);
        }
        if (data == null) {
            data = new LiveStatisticsData();
        }
        data.liveDuration = System.currentTimeMillis() - room.info.createTime;
        final LiveStatisticsData result = data;
        TUIRoomEngine.runOnMain(() -> callback.onSuccess(result));
    }

    public void getLiveInfo(String roomId, LiveInfoCallback callback) {
        LiveInfo info = live(roomId);
        if (info == null) {
            fail(callback, TUICommonDefine.Error.ROOM_ID_NOT_EXIST, "live " + roomId + " does not exist");
            return;
        }
        TUIRoomEngine.runOnMain(() -> callback.onSuccess(info));
    }

    /** Pages through the public lives; the cursor is the index of the next page's first live. */
    public void fetchLiveList(String cursor, int count, LiveInfoListCallback callback) {
        List<LiveInfo> all = new ArrayList<>();
        synchronized (LIVES) {
            for (LiveInfo info : LIVES.values()) {
                if (info.isPublicVisible) {
                    all.add(info.copy());
                }
            }
        }
        int from = 0;
        try {
            from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        } catch (NumberFormatException e) {
            fail(callback, TUICommonDefine.Error.INVALID_PARAMETER, "bad cursor " + cursor);
            return;
        }
        from = Math.min(from, all.size());
        int to = Math.min(all.size(), from + Math.max(count, 1));
        LiveInfoListResult result = new LiveInfoListResult();
        result.liveInfoList.addAll(all.subList(from, to));
        result.cursor = to < all.size() ? String.valueOf(to) : "";
        TUIRoomEngine.runOnMain(() -> callback.onSuccess(result));
    }

    public void setLiveInfo(LiveInfo liveInfo, List<LiveModifyFlag> modifyFlagList, TUIRoomDefine.ActionCallback callback) {
        TUIRoomEngine.Room room = TUIRoomEngine.findRoom(liveInfo.roomId);
        if (room == null) {
            TUIRoomEngine.fail(callback, TUICommonDefine.Error.ROOM_ID_NOT_EXIST, "live " + liveInfo.roomId + " does not exist");
            return;
        }
        if (!TUIRoomEngine.getSelfInfo().userId.equals(room.info.ownerId)) {
            TUIRoomEngine.fail(callback, TUICommonDefine.Error.PERMISSION_DENIED, "only the owner may change the live");
            return;
        }
        LiveInfo changed;
        synchronized (LIVES) {
            LiveInfo info = LIVES.get(liveInfo.roomId);
            if (info == null) {
                TUIRoomEngine.fail(callback, TUICommonDefine.Error.ROOM_ID_NOT_EXIST, "room " + liveInfo.roomId + " is not a live");
                return;
            }
            for (LiveModifyFlag flag : modifyFlagList) {
                switch (flag) {
                    case NAME:
                        info.name = liveInfo.name;
                        room.info.name = liveInfo.name;
                        break;
                    case NOTICE:
                        info.notice = liveInfo.notice;
                        break;
                    case DISABLE_MESSAGE:
                        info.isMessageDisableForAllUser = liveInfo.isMessageDisableForAllUser;
                        room.info.isMessageDisableForAllUser = liveInfo.isMessageDisableForAllUser;
                        break;
                    case PUBLISH:
                        info.isPublicVisible = liveInfo.isPublicVisible;
                        break;
                    case TAKE_SEAT_MODE:
                        info.seatMode = liveInfo.seatMode;
                        room.info.seatMode = liveInfo.seatMode;
                        break;
                    case COVER_URL:
                        info.coverUrl = liveInfo.coverUrl;
                        break;
                    case BACKGROUND_URL:
                        info.backgroundUrl = liveInfo.backgroundUrl;
                        break;
                    case CATEGORY:
                        info.categoryList = new ArrayList<>(liveInfo.categoryList);
                        break;
                    case ACTIVITY_STATUS:
                        info.activityStatus = liveInfo.activityStatus;
                        break;
                    case SEAT_LAYOUT_TEMPLATE_ID:
                        info.seatLayoutTemplateId = liveInfo.seatLayoutTemplateId;
                        break;
                }
            }
            info.roomInfo = room.info.copy();
            changed = info.copy();
        }
        final List<LiveModifyFlag> flags = new ArrayList<>(modifyFlagList);
        TUIRoomEngine.runOnMain(() -> {
            for (Observer observer : observers) {
                observer.onLiveInfoChanged(changed, flags);
            }
        });
        TUIRoomEngine.succeed(callback);
    }

    public void getLiveStatistics(String roomId, LiveStatisticsCallback callback) {
        LiveStatisticsData data;
        synchronized (LIVES) {
            data = STATISTICS.get(roomId);
        }
        if (data == null) {
            TUIRoomEngine.runOnMain(() -> callback.onError(TUICommonDefine.Error.ROOM_ID_NOT_EXIST, "live " + roomId + " does not exist"));
            return;
        }
        TUIRoomEngine.runOnMain(() -> callback.onSuccess(data));
    }

    /** Binds a live's stream to a view before joining; plays once the live exists. */
    public void startPreloadVideoStream(String roomId, boolean isMuteAudio, TUIVideoView view,
            TUIRoomDefine.PlayCallback callback) {
        if (live(roomId) == null) {
            if (callback != null) {
                TUIRoomEngine.runOnMain(() -> callback.onPlayError(roomId, TUICommonDefine.Error.ROOM_ID_NOT_EXIST,
                        "live " + roomId + " does not exist"));
            }
            return;
        }
        // In this stub the view is only stored and no stream is pulled, and onLoading and
        // onPlaying are posted straight away; the room engine SDK instead plays the live's video
        // into the view.
        preloadViews.put(roomId, view);
        if (callback != null) {
            TUIRoomEngine.runOnMain(() -> {
                callback.onLoading(roomId);
                callback.onPlaying(roomId);
            });
        }
    }

    public void stopPreloadVideoStream(String roomId) {
        // Only forgets the stored view here, since no stream was ever started; the SDK stops the
        // preloaded stream it was playing.
        preloadViews.remove(roomId);
    }

    /** Adds gifts (with their sender) or likes to a live's statistics and tells the observers. */
    public void addStatistics(String roomId, int gifts, int coins, int likes, String giftSender) {
        LiveStatisticsData copy = new LiveStatisticsData();
        List<LiveStatisticsModifyFlag> flags = new ArrayList<>();
        boolean newSender;
        synchronized (LIVES) {
            LiveStatisticsData data = STATISTICS.get(roomId);
            if (data == null) {
                return;
            }
            data.totalGiftsSent += gifts;
            data.totalGiftCoins += coins;
            data.totalLikesReceived += likes;
            newSender = giftSender != null && GIFT_SENDERS.get(roomId).add(giftSender);
            data.totalUniqueGiftSenders = GIFT_SENDERS.get(roomId).size();
            copyInto(data, copy);
        }
        if (gifts != 0) {
            flags.add(LiveStatisticsModifyFlag.TOTAL_GIFTS_SENT);
        }
        if (coins != 0) {
            flags.add(LiveStatisticsModifyFlag.TOTAL_GIFT_COINS);
        }
        if (newSender) {
            flags.add(LiveStatisticsModifyFlag.TOTAL_UNIQUE_GIFT_SENDERS);
        }
        if (likes != 0) {
            flags.add(LiveStatisticsModifyFlag.TOTAL_LIKES_RECEIVED);
        }
        notifyStatistics(roomId, copy, flags);
    }

    private void countViewer(String roomId) {
        LiveStatisticsData copy = new LiveStatisticsData();
        synchronized (LIVES) {
            LiveInfo info = LIVES.get(roomId);
            LiveStatisticsData data = STATISTICS.get(roomId);
            if (info == null || data == null) {
                return;
            }
            info.viewCount++;
            data.totalViewers++;
            copyInto(data, copy);
        }
        List<LiveStatisticsModifyFlag> flags = new ArrayList<>();
        flags.add(LiveStatisticsModifyFlag.TOTAL_VIEWERS);
        notifyStatistics(roomId, copy, flags);
    }

    private void notifyStatistics(String roomId, LiveStatisticsData data, List<LiveStatisticsModifyFlag> flags) {
        TUIRoomEngine.runOnMain(() -> {
            for (Observer observer : observers) {
                observer.onLiveStatisticsChanged(roomId, data, flags);
            }
        });
    }

    private static void copyInto(LiveStatisticsData from, LiveStatisticsData to) {
        to.liveDuration = from.liveDuration;
        to.totalViewers = from.totalViewers;
        to.totalGiftsSent = from.totalGiftsSent;
        to.totalGiftCoins = from.totalGiftCoins;
        to.totalUniqueGiftSenders = from.totalUniqueGiftSenders;
        to.totalLikesReceived = from.totalLikesReceived;
        to.totalMessageCount = from.totalMessageCount;
    }

    /**
     * The app's server opens room [roomId]'s live on the service for one who enters it (stubserver's EngineLives): a
     * live not held yet is recorded as a join records it, with its owner, whom the live and its room then show, and its
     * [maxSeatCount] seats; the room's admins [adminIds] (its hosts and managers) are the live's managers, whether it was
     * held or not.
     */
    public static void openServerLive(String roomId, String ownerId, String ownerName, String ownerAvatarUrl,
            int maxSeatCount, List<String> adminIds) {
        TUIRoomEngine.setServerAdmins(roomId, adminIds);
        if (live(roomId) != null || TUIRoomEngine.findRoom(roomId) != null) return;
        TUIRoomEngine.Room room = TUIRoomEngine.recordServerRoom(roomId, maxSeatCount);
        room.info.ownerId = ownerId;
        room.info.ownerName = ownerName;
        room.info.ownerAvatarUrl = ownerAvatarUrl;
        recordServerLive(roomId);
        synchronized (LIVES) {
            LiveInfo info = LIVES.get(roomId);
            info.maxSeatCount = maxSeatCount;
            info.ownerId = ownerId;
            info.ownerName = ownerName;
            info.ownerAvatarUrl = ownerAvatarUrl;
        }
    }

    /** A live the app's server opened, recorded by its id when it is first joined. */
    private static LiveInfo recordServerLive(String roomId) {
        TUIRoomEngine.Room room = TUIRoomEngine.recordServerRoom(roomId);
        LiveInfo info = new LiveInfo();
        info.roomId = roomId;
        info.createTime = room.info.createTime;
        synchronized (LIVES) {
            LIVES.put(roomId, info);
            STATISTICS.put(roomId, new LiveStatisticsData());
            GIFT_SENDERS.put(roomId, new HashSet<>());
        }
        return live(roomId);
    }

    /** A copy of a live's details with its room's current state, or null. */
    protected static LiveInfo live(String roomId) {
        TUIRoomEngine.Room room = TUIRoomEngine.findRoom(roomId);
        synchronized (LIVES) {
            LiveInfo info = LIVES.get(roomId);
            if (info == null || room == null) {
                return null;
            }
            LiveInfo copy = info.copy();
            copy.roomInfo = room.info.copy();
            return copy;
        }
    }

    private static void fail(LiveInfoCallback callback, TUICommonDefine.Error error, String message) {
        TUIRoomEngine.runOnMain(() -> callback.onError(error, message));
    }

    private static void fail(LiveInfoListCallback callback, TUICommonDefine.Error error, String message) {
        TUIRoomEngine.runOnMain(() -> callback.onError(error, message));
    }
}
