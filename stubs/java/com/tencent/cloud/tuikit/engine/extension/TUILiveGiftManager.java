// Stand-in for the room engine's live-gift extension (TUILiveGiftManager): a gift catalogue kept
// in memory; gifts and likes sent in the current live count into its statistics (and a gift's
// coins into the host's battle score), which reach the live-list observers on the main looper.
package com.tencent.cloud.tuikit.engine.extension;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Both getGiftList forms read the catalogue built in the constructor. sendGift and sendLike check
 * that the user is in that live and that the count is positive, then pass the totals to the
 * live-list manager, and getGiftCountByAnchor and getLikesCount read those totals back from it.
 */
public class TUILiveGiftManager {
    protected final TUIRoomEngine engine;
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private final List<GiftInfo> catalogue = new ArrayList<>();

    public static class GiftInfo {
        public String giftId = "";
        public String name = "";
        public String desc = "";
        public String iconUrl = "";
        public String resourceUrl = "";
        public int level;
        public int coins;
        public HashMap<String, String> extensionInfo = new HashMap<>();
    }

    public static class GiftCategory {
        public String categoryId = "";
        public String name = "";
        public String desc = "";
        public HashMap<String, String> extensionInfo = new HashMap<>();
        public List<GiftInfo> giftList = new ArrayList<>();
    }

    public static class TUILiveGiftInfo {
        public String giftId = "";
        public String giftName = "";
        public String imageUrl = "";
        public String animationUrl = "";
        public int price;
    }

    public interface GetGiftListCallback {
        void onSuccess(List<GiftCategory> categoryList);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface GetGiftCountCallback {
        void onSuccess(long totalGiftsSent, long totalGiftCoins, long totalUniqueGiftSenders);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface GetLikesCountCallback {
        void onSuccess(long totalLikesReceived);

        void onError(TUICommonDefine.Error error, String message);
    }

    public interface TUILiveGiftListCallback {
        void onSuccess(List<TUILiveGiftInfo> giftList);

        void onError(int errorCode, String errorMessage);
    }

    public interface TUILiveGiftCallback {
        void onSuccess(TUILiveGiftInfo giftInfo);

        void onError(int errorCode, String errorMessage);
    }

    public interface LiveGiftCallback {
        void onSuccess();

        void onError(TUICommonDefine.Error error, String errorMessage);
    }

    public abstract static class Observer {
        public void onReceiveGiftMessage(String roomId, GiftInfo giftInfo, long count, TUIRoomDefine.UserInfo sender) {
        }

        public void onReceiveLikesMessage(String roomId, long totalLikesReceived, TUIRoomDefine.UserInfo sender) {
        }
    }

    public TUILiveGiftManager(TUIRoomEngine engine) {
        this.engine = engine;
        // The catalogue is fixed to these three gifts, with empty icon and resource urls, unlike
        // the engine, which fetches the gift list from its service.
        String[] names = {"Rose", "Heart", "Rocket"};
        int[] coins = {1, 10, 100};
        for (int i = 0; i < names.length; i++) {
            GiftInfo gift = new GiftInfo();
            gift.giftId = String.valueOf(i + 1);
            gift.name = names[i];
            gift.coins = coins[i];
            gift.level = i + 1;
            catalogue.add(gift);
        }
    }

    public void addObserver(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public void getGiftList(String roomId, GetGiftListCallback callback) {
        if (TUIRoomEngine.findRoom(roomId) == null) {
            TUIRoomEngine.runOnMain(() -> callback.onError(TUICommonDefine.Error.ROOM_ID_NOT_EXIST, "live " + roomId + " does not exist"));
            return;
        }
        GiftCategory category = new GiftCategory();
        category.categoryId = "default";
        category.name = "default";
        category.giftList.addAll(catalogue);
        List<GiftCategory> list = new ArrayList<>();
        list.add(category);
        TUIRoomEngine.runOnMain(() -> callback.onSuccess(list));
    }

    public void getGiftList(String roomId, TUILiveGiftListCallback callback) {
        if (TUIRoomEngine.findRoom(roomId) == null) {
            TUIRoomEngine.runOnMain(() -> callback.onError(TUICommonDefine.Error.ROOM_ID_NOT_EXIST.getValue(), "live does not exist"));
            return;
        }
        List<TUILiveGiftInfo> list = new ArrayList<>();
        for (GiftInfo gift : catalogue) {
            list.add(toLiveGiftInfo(gift));
        }
        TUIRoomEngine.runOnMain(() -> callback.onSuccess(list));
    }

    public void sendGift(String roomId, String giftId, int count, TUILiveGiftCallback callback) {
        GiftInfo gift = gift(giftId);
        TUICommonDefine.Error error = check(roomId, count);
        if (error == TUICommonDefine.Error.SUCCESS && gift == null) {
            error = TUICommonDefine.Error.INVALID_PARAMETER;
        }
        if (error != TUICommonDefine.Error.SUCCESS) {
            final TUICommonDefine.Error result = error;
            TUIRoomEngine.runOnMain(() -> callback.onError(result.getValue(), result.name()));
            return;
        }
        int coins = gift.coins * count;
        liveList().addStatistics(roomId, count, coins, 0, TUIRoomEngine.getSelfInfo().userId);
        engine.getLiveBattleManager().addScore(engine.currentRoom().info.ownerId, coins);
        TUIRoomEngine.runOnMain(() -> callback.onSuccess(toLiveGiftInfo(gift)));
    }

    public void sendLike(String roomId, int count, LiveGiftCallback callback) {
        TUICommonDefine.Error error = check(roomId, count);
        if (error != TUICommonDefine.Error.SUCCESS) {
            TUIRoomEngine.runOnMain(() -> callback.onError(error, error.name()));
            return;
        }
        liveList().addStatistics(roomId, 0, 0, count, null);
        TUIRoomEngine.runOnMain(callback::onSuccess);
    }

    public void getGiftCountByAnchor(String roomId, GetGiftCountCallback callback) {
        liveList().getLiveStatistics(roomId, new TUILiveListManager.LiveStatisticsCallback() {
            @Override
            public void onSuccess(TUILiveListManager.LiveStatisticsData data) {
                callback.onSuccess(data.totalGiftsSent, data.totalGiftCoins, data.totalUniqueGiftSenders);
            }

            @Override
            public void onError(TUICommonDefine.Error error, String message) {
                callback.onError(error, message);
            }
        });
    }

    public void getLikesCount(String roomId, GetLikesCountCallback callback) {
        liveList().getLiveStatistics(roomId, new TUILiveListManager.LiveStatisticsCallback() {
            @Override
            public void onSuccess(TUILiveListManager.LiveStatisticsData data) {
                callback.onSuccess(data.totalLikesReceived);
            }

            @Override
            public void onError(TUICommonDefine.Error error, String message) {
                callback.onError(error, message);
            }
        });
    }

    private TUICommonDefine.Error check(String roomId, int count) {
        TUIRoomEngine.Room room = engine.currentRoom();
        if (room == null || !room.info.roomId.equals(roomId)) {
            return TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM;
        }
        return count > 0 ? TUICommonDefine.Error.SUCCESS : TUICommonDefine.Error.INVALID_PARAMETER;
    }

    private TUILiveListManager liveList() {
        return (TUILiveListManager) engine.getExtension(TUICommonDefine.ExtensionType.LIVE_LIST_MANAGER);
    }

    private GiftInfo gift(String giftId) {
        for (GiftInfo gift : catalogue) {
            if (gift.giftId.equals(giftId)) {
                return gift;
            }
        }
        return null;
    }

    private static TUILiveGiftInfo toLiveGiftInfo(GiftInfo gift) {
        TUILiveGiftInfo info = new TUILiveGiftInfo();
        info.giftId = gift.giftId;
        info.giftName = gift.name;
        info.imageUrl = gift.iconUrl;
        info.animationUrl = gift.resourceUrl;
        info.price = gift.coins;
        return info;
    }
}
