// Stand-in for the room engine's PK extension (TUILiveBattleManager): battles between the current
// live and connected lives, kept in memory. A request is answered with a battle id and a code per
// host; it reaches this engine's observers when the logged-in user is one of the invited hosts,
// and only an invited host may accept or reject it. A battle starts once accepted (or at once when
// no answer is needed), gift coins count as score, it ends when its duration is over or a side
// exits, and the observers hear each step on the main looper.
package com.tencent.cloud.tuikit.engine.extension;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Battles stay in the battles map by id until they end or their request lapses, while the timers
 * map holds the latest main-looper step scheduled for each battle (the request timeout before
 * start, the end of its duration after), and stopTimer cancels that step before start, end, cancel
 * or reject replaces or drops the battle.
 */
public class TUILiveBattleManager {
    protected final TUIRoomEngine engine;
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private final Map<String, BattleInfo> battles = new HashMap<>();
    private final Map<String, Runnable> timers = new HashMap<>();

    public enum BattleCode {
        UNKNOWN(-1), SUCCESS(0), ROOM_NOT_EXISTS(1), BATTLING(2), BATTLING_OTHER_ROOM(3), RETRY(4);

        private final int value;

        BattleCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum BattleStoppedReason {
        TIME_OVER, OTHER_EXIT
    }

    public static class BattleConfig {
        public int duration;
        public boolean needResponse = true;
        public String extensionInfo = "";
    }

    public static class BattleUser {
        public String roomId = "";
        public String userId = "";
        public String userName = "";
        public String avatarUrl = "";
        public int score;
    }

    public static class BattleInfo {
        public String battleId = "";
        public BattleConfig config = new BattleConfig();
        public long startTime;
        public long endTime;
        public BattleUser inviter = new BattleUser();
        public List<BattleUser> inviteeList = new ArrayList<>();
    }

    public interface BattleRequestCallback {
        void onSuccess(BattleInfo battleInfo, Map<String, BattleCode> resultMap);

        void onError(TUICommonDefine.Error error, String message);
    }

    public abstract static class Observer {
        public void onBattleStarted(BattleInfo battleInfo) {
        }

        public void onBattleEnded(BattleInfo battleInfo, BattleStoppedReason reason) {
        }

        public void onUserJoinBattle(String battleId, BattleUser battleUser) {
        }

        public void onUserExitBattle(String battleId, BattleUser battleUser) {
        }

        public void onBattleScoreChanged(String battleId, List<BattleUser> battleUserList) {
        }

        public void onBattleRequestReceived(BattleInfo battleInfo, BattleUser inviter, BattleUser invitee) {
        }

        public void onBattleRequestCancelled(BattleInfo battleInfo, BattleUser inviter, BattleUser invitee) {
        }

        public void onBattleRequestAccept(BattleInfo battleInfo, BattleUser inviter, BattleUser invitee) {
        }

        public void onBattleRequestReject(BattleInfo battleInfo, BattleUser inviter, BattleUser invitee) {
        }

        public void onBattleRequestTimeout(BattleInfo battleInfo, BattleUser inviter, BattleUser invitee) {
        }
    }

    public TUILiveBattleManager(TUIRoomEngine engine) {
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

    /** Asks the hosts (by user id) of connected lives to battle. */
    public void requestBattle(BattleConfig config, List<String> userIdList, int timeout, BattleRequestCallback callback) {
        TUIRoomEngine.Room room = engine.currentRoom();
        if (room == null) {
            TUIRoomEngine.runOnMain(() -> callback.onError(TUICommonDefine.Error.OPERATION_INVALID_BEFORE_ENTER_ROOM, "not in a live"));
            return;
        }
        List<TUILiveConnectionManager.ConnectionUser> connected = engine.getLiveConnectionManager().connectedUsers();
        BattleInfo battle = new BattleInfo();
        battle.battleId = TUIRoomEngine.newId("battle_");
        battle.config = config;
        battle.inviter = user(room.info.roomId, room.info.ownerId, room.info.ownerName, room.info.ownerAvatarUrl);
        Map<String, BattleCode> result = new HashMap<>();
        for (String userId : userIdList) {
            TUILiveConnectionManager.ConnectionUser host = null;
            for (TUILiveConnectionManager.ConnectionUser user : connected) {
                if (user.userId.equals(userId)) {
                    host = user;
                }
            }
            if (host == null) {
                result.put(userId, BattleCode.ROOM_NOT_EXISTS);
            } else if (inBattle(userId)) {
                result.put(userId, BattleCode.BATTLING_OTHER_ROOM);
            } else {
                result.put(userId, BattleCode.SUCCESS);
                battle.inviteeList.add(user(host.roomId, host.userId, host.userName, host.avatarUrl));
            }
        }
        if (!battle.inviteeList.isEmpty()) {
            battles.put(battle.battleId, battle);
            String self = TUIRoomEngine.getSelfInfo().userId;
            for (BattleUser invitee : battle.inviteeList) {
                if (config.needResponse && invitee.userId.equals(self)) {
                    TUIRoomEngine.runOnMain(() -> {
                        for (Observer observer : observers) {
                            observer.onBattleRequestReceived(battle, battle.inviter, invitee);
                        }
                    });
                }
            }
            if (!config.needResponse) {
                start(battle);
            } else {
                Runnable expire = () -> {
                    if (battle.startTime == 0 && battles.remove(battle.battleId) != null) {
                        for (BattleUser invitee : battle.inviteeList) {
                            for (Observer observer : observers) {
                                observer.onBattleRequestTimeout(battle, battle.inviter, invitee);
                            }
                        }
                    }
                };
                timers.put(battle.battleId, expire);
                TUIRoomEngine.runOnMainDelayed(expire, Math.max(timeout, 1) * 1000L);
            }
        }
        TUIRoomEngine.runOnMain(() -> callback.onSuccess(battle, result));
    }

    public void cancelBattleRequest(String battleId, List<String> userIdList, TUIRoomDefine.ActionCallback callback) {
        BattleInfo battle = battles.get(battleId);
        if (battle == null || battle.startTime != 0) {
            TUIRoomEngine.fail(callback, TUICommonDefine.Error.FAILED, "no pending battle " + battleId);
            return;
        }
        battle.inviteeList.removeIf(user -> userIdList.contains(user.userId));
        if (battle.inviteeList.isEmpty()) {
            stopTimer(battleId);
            battles.remove(battleId);
        }
        TUIRoomEngine.succeed(callback);
    }

    public void acceptBattle(String battleId, TUIRoomDefine.ActionCallback callback) {
        BattleInfo battle = battles.get(battleId);
        BattleUser invitee = battle != null && battle.startTime == 0 ? selfInvitee(battle) : null;
        if (invitee == null) {
            TUIRoomEngine.fail(callback, TUICommonDefine.Error.REQUEST_NOT_EXIST, "no battle request " + battleId);
            return;
        }
        TUIRoomEngine.runOnMain(() -> {
            for (Observer observer : observers) {
                observer.onBattleRequestAccept(battle, battle.inviter, invitee);
            }
        });
        start(battle);
        TUIRoomEngine.succeed(callback);
    }

    public void rejectBattle(String battleId, TUIRoomDefine.ActionCallback callback) {
        BattleInfo battle = battles.get(battleId);
        BattleUser invitee = battle != null && battle.startTime == 0 ? selfInvitee(battle) : null;
        if (invitee == null) {
            TUIRoomEngine.fail(callback, TUICommonDefine.Error.REQUEST_NOT_EXIST, "no battle request " + battleId);
            return;
        }
        battle.inviteeList.remove(invitee);
        if (battle.inviteeList.isEmpty()) {
            stopTimer(battleId);
            battles.remove(battleId);
        }
        TUIRoomEngine.runOnMain(() -> {
            for (Observer observer : observers) {
                observer.onBattleRequestReject(battle, battle.inviter, invitee);
            }
        });
        TUIRoomEngine.succeed(callback);
    }

    public void exitBattle(String battleId, TUIRoomDefine.ActionCallback callback) {
        BattleInfo battle = battles.get(battleId);
        if (battle == null || battle.startTime == 0) {
            TUIRoomEngine.fail(callback, TUICommonDefine.Error.FAILED, "not in battle " + battleId);
            return;
        }
        end(battle, BattleStoppedReason.OTHER_EXIT);
        TUIRoomEngine.succeed(callback);
    }

    /** Adds gift coins to a host's score in the running battles the host is in. */
    public void addScore(String userId, int score) {
        for (BattleInfo battle : battles.values()) {
            if (battle.startTime == 0) {
                continue;
            }
            List<BattleUser> users = new ArrayList<>(battle.inviteeList);
            users.add(battle.inviter);
            for (BattleUser user : users) {
                if (user.userId.equals(userId)) {
                    user.score += score;
                    TUIRoomEngine.runOnMain(() -> {
                        for (Observer observer : observers) {
                            observer.onBattleScoreChanged(battle.battleId, users);
                        }
                    });
                }
            }
        }
    }

    protected void endAll() {
        for (BattleInfo battle : new ArrayList<>(battles.values())) {
            if (battle.startTime != 0) {
                end(battle, BattleStoppedReason.OTHER_EXIT);
            } else {
                stopTimer(battle.battleId);
                battles.remove(battle.battleId);
            }
        }
    }

    private static BattleUser selfInvitee(BattleInfo battle) {
        String self = TUIRoomEngine.getSelfInfo().userId;
        for (BattleUser invitee : battle.inviteeList) {
            if (invitee.userId.equals(self)) {
                return invitee;
            }
        }
        return null;
    }

    private boolean inBattle(String userId) {
        for (BattleInfo battle : battles.values()) {
            for (BattleUser user : battle.inviteeList) {
                if (user.userId.equals(userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void start(BattleInfo battle) {
        stopTimer(battle.battleId);
        battle.startTime = System.currentTimeMillis() / 1000;
        battle.endTime = battle.startTime + battle.config.duration;
        TUIRoomEngine.runOnMain(() -> {
            for (Observer observer : observers) {
                observer.onBattleStarted(battle);
            }
        });
        if (battle.config.duration > 0) {
            Runnable over = () -> end(battle, BattleStoppedReason.TIME_OVER);
            timers.put(battle.battleId, over);
            TUIRoomEngine.runOnMainDelayed(over, battle.config.duration * 1000L);
        }
    }

    private void end(BattleInfo battle, BattleStoppedReason reason) {
        if (battles.remove(battle.battleId) == null) {
            return;
        }
        stopTimer(battle.battleId);
        battle.endTime = System.currentTimeMillis() / 1000;
        TUIRoomEngine.runOnMain(() -> {
            for (Observer observer : observers) {
                observer.onBattleEnded(battle, reason);
            }
        });
    }

    private void stopTimer(String battleId) {
        Runnable timer = timers.remove(battleId);
        if (timer != null) {
            TUIRoomEngine.cancelOnMain(timer);
        }
    }

    private static BattleUser user(String roomId, String userId, String userName, String avatarUrl) {
        BattleUser user = new BattleUser();
        user.roomId = roomId;
        user.userId = userId;
        user.userName = userName;
        user.avatarUrl = avatarUrl;
        return user;
    }
}
