/*
 * Bridges battle callbacks from TUILiveBattleManager into the shared state of one BattleStoreImpl.
 * Start, join, exit, end and score callbacks first rewrite the store's invitedUsersFlow,
 * battleInfoFlow or battleCodeFlow, then log and pass an event object to the store's
 * listenerRegistry. The request callbacks (accept, cancel, receive, reject, timeout) change no
 * state; they only log and forward. Each state-changing callback replaces a flow's value with a
 * new list or map instead of editing the old one, so the flows emit a fresh value each time.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;

import io.trtc.tuikit.atomicxcore.api.live.BattleConfig;
import io.trtc.tuikit.atomicxcore.api.live.BattleInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class BattleObserver extends TUILiveBattleManager.Observer {
    /**
     * Shared with the event objects: BattleStartedEvent reads this store's battleInfoFlow when it
     * runs, so the flows must be updated before notifyListeners is called.
     */
    public final BattleStoreImpl battleStore;

    public BattleObserver(BattleStoreImpl battleStore) {
        super();
        this.battleStore = battleStore;
    }

    @Override
    public final void onBattleEnded(TUILiveBattleManager.BattleInfo battleInfo,
            TUILiveBattleManager.BattleStoppedReason reason) {
        // Clearing the invited users and resetting the battle info come before the notification,
        // so listeners reading the store during onBattleEnded already see the emptied state.
        MutableStateFlow invitedUsers = (MutableStateFlow) this.battleStore.invitedUsersFlow;
        invitedUsers.setValue(EmptyList.INSTANCE);
        MutableStateFlow battleInfoState = (MutableStateFlow) this.battleStore.battleInfoFlow;
        // A BattleInfo built with no arguments stands for "no battle"; battleCodeFlow is not reset
        // here and keeps the last scores.
        battleInfoState.setValue(new BattleInfo());
        RtcLogger logger = this.battleStore.logger;
        String message = "Listener: onBattleEnded called, reason: " + reason;
        logger.log(0, message);
        // The engine's own BattleInfo and reason pass through unchanged; only the store's copy was
        // reset.
        this.battleStore.listenerRegistry.notifyListeners(new BattleEndedEvent(battleInfo, reason));
    }

    @Override
    public final void onBattleRequestAccept(TUILiveBattleManager.BattleInfo battleInfo,
            TUILiveBattleManager.BattleUser inviter, TUILiveBattleManager.BattleUser invitee) {
        TranscriberEventHelper.log(battleStore.logger, "Listener: onBattleRequestAccept called", "message", 0,
                "Listener: onBattleRequestAccept called");
        // No store state changes for a request response; the inviter, invitee and battle info go
        // to listeners as the engine sent them.
        battleStore.listenerRegistry.notifyListeners(new BattleRequestAcceptEvent(battleInfo, inviter, invitee));
    }

    @Override
    public final void onBattleRequestCancelled(TUILiveBattleManager.BattleInfo battleInfo,
            TUILiveBattleManager.BattleUser inviter, TUILiveBattleManager.BattleUser invitee) {
        TranscriberEventHelper.log(battleStore.logger, "Listener: onBattleRequestCancelled called", "message", 0,
                "Listener: onBattleRequestCancelled called");
        battleStore.listenerRegistry.notifyListeners(new BattleRequestCancelledEvent(battleInfo, inviter, invitee));
    }

    @Override
    public final void onBattleRequestReceived(TUILiveBattleManager.BattleInfo battleInfo,
            TUILiveBattleManager.BattleUser inviter, TUILiveBattleManager.BattleUser invitee) {
        TranscriberEventHelper.log(battleStore.logger, "Listener: onBattleRequestReceived called", "message", 0,
                "Listener: onBattleRequestReceived called");
        battleStore.listenerRegistry.notifyListeners(new BattleRequestReceivedEvent(battleInfo, inviter, invitee));
    }

    @Override
    public final void onBattleRequestReject(TUILiveBattleManager.BattleInfo battleInfo,
            TUILiveBattleManager.BattleUser inviter, TUILiveBattleManager.BattleUser invitee) {
        TranscriberEventHelper.log(battleStore.logger, "Listener: onBattleRequestReject called", "message", 0,
                "Listener: onBattleRequestReject called");
        battleStore.listenerRegistry.notifyListeners(new BattleRequestRejectEvent(battleInfo, inviter, invitee));
    }

    @Override
    public final void onBattleRequestTimeout(TUILiveBattleManager.BattleInfo battleInfo,
            TUILiveBattleManager.BattleUser inviter, TUILiveBattleManager.BattleUser invitee) {
        TranscriberEventHelper.log(battleStore.logger, "Listener: onBattleRequestTimeout called", "message", 0,
                "Listener: onBattleRequestTimeout called");
        battleStore.listenerRegistry.notifyListeners(new BattleRequestTimeoutEvent(battleInfo, inviter, invitee));
    }

    @Override
    public final void onBattleScoreChanged(String battleId, List battleUsers) {
        // A null user list clears all scores instead of leaving the previous map in place.
        if (battleUsers == null) {
            MutableStateFlow battleCodes = (MutableStateFlow) this.battleStore.battleCodeFlow;
            battleCodes.setValue(MapsKt.emptyMap());
        } else {
            MutableStateFlow battleCodes = (MutableStateFlow) this.battleStore.battleCodeFlow;
            // The map is sized from the list length with Kotlin's load-factor rule. For example, 3
            // users give mapCapacity(3) = 3 / 0.75 + 1 = 5, which the next line raises to 16.
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(battleUsers, 10));
            // Capacity never drops below 16, so small battles all start with the default table
            // size.
            int initialCapacity = capacity < 16 ? 16 : capacity;
            Map scores = new LinkedHashMap<>(initialCapacity);
            // Keys are user ids and values are scores. If a user id appears twice, the later
            // entry's score wins, and LinkedHashMap keeps the order in which each id first
            // appeared.
            for (TUILiveBattleManager.BattleUser user : (List<TUILiveBattleManager.BattleUser>) battleUsers) {
                scores.put(user.userId, user.score);
            }
            battleCodes.setValue(scores);
        }
    }

    @Override
    public final void onBattleStarted(TUILiveBattleManager.BattleInfo battleInfo) {
        // Converted invitees are collected in inviteeList order. The same ArrayList instance is
        // later handed to BattleStartedEvent as well.
        ArrayList invitees = new ArrayList<>();
        SeatUserInfo inviter = BattleUserConverter.toSeatUserInfo(battleInfo.inviter);
        for (TUILiveBattleManager.BattleUser user : battleInfo.inviteeList) {
            invitees.add(BattleUserConverter.toSeatUserInfo(user));
        }
        // The resulting list always starts with the inviter. For example, inviter A and invitees
        // B, C give [A, B, C].
        List allUsers = CollectionsKt.plus(CollectionsKt.listOf(inviter), invitees);
        MutableStateFlow invitedUsers = (MutableStateFlow) this.battleStore.invitedUsersFlow;
        invitedUsers.setValue(allUsers);
        String battleId = battleInfo.battleId;
        TUILiveBattleManager.BattleConfig config = battleInfo.config;
        int duration = config.duration;
        boolean needResponse = config.needResponse;
        // Engine config fields are copied one by one into the public BattleConfig, which keeps the
        // store's type separate from the engine's.
        BattleConfig battleConfig = new BattleConfig(duration, needResponse, config.extensionInfo);
        long startTime = battleInfo.startTime;
        BattleInfo info = new BattleInfo(battleId, battleConfig, startTime, battleInfo.endTime);
        MutableStateFlow battleInfoState = (MutableStateFlow) this.battleStore.battleInfoFlow;
        // This must happen before notifyListeners below, because BattleStartedEvent reads
        // battleInfoFlow when it is invoked rather than taking the info as an argument.
        battleInfoState.setValue(info);
        TranscriberEventHelper.log(this.battleStore.logger, "Listener: onBattleStarted called", "message", 0,
                "Listener: onBattleStarted called");
        BattleStoreImpl store = this.battleStore;
        // The event gets the store itself, not the BattleInfo just built, plus the converted
        // inviter and invitees.
        store.listenerRegistry.notifyListeners(new BattleStartedEvent(store, inviter, invitees));
    }

    @Override
    public final void onUserExitBattle(String battleID, TUILiveBattleManager.BattleUser battleUser) {
        MutableStateFlow invitedUsers = (MutableStateFlow) battleStore.invitedUsersFlow;
        // Every entry whose user id equals the leaving user's id is dropped, including duplicates.
        // For example, [A, B, A] minus A leaves [B].
        Iterable users = (Iterable) invitedUsers.getValue();
        ArrayList remainingUsers = new ArrayList<>();
        for (Object user : users) {
            if (!Objects.equals(((SeatUserInfo) user).getUserID(), battleUser.userId)) {
                remainingUsers.add(user);
            }
        }
        invitedUsers.setValue(remainingUsers);
        MutableStateFlow battleCodes = (MutableStateFlow) battleStore.battleCodeFlow;
        Map codes = (Map) battleCodes.getValue();
        Map remainingCodes = new LinkedHashMap<>();
        // The leaving user's score is removed by key from a copied map; the other entries keep
        // their order.
        for (Map.Entry entry : (Set<Map.Entry>) codes.entrySet()) {
            if (!Objects.equals(entry.getKey(), battleUser.userId)) {
                remainingCodes.put(entry.getKey(), entry.getValue());
            }
        }
        battleCodes.setValue(remainingCodes);
        TranscriberEventHelper.log(battleStore.logger, "Listener: onUserExitBattle called", "message", 0,
                "Listener: onUserExitBattle called");
        battleStore.listenerRegistry.notifyListeners(new BattleUserExitEvent(battleID, battleUser));
    }

    @Override
    public final void onUserJoinBattle(String battleID, TUILiveBattleManager.BattleUser battleUser) {
        MutableStateFlow invitedUsers = (MutableStateFlow) battleStore.invitedUsersFlow;
        // The joining user is added at the end of a new list. Nothing is searched first, so a
        // second join for the same id adds a second entry.
        invitedUsers.setValue(CollectionsKt.plus((Collection) invitedUsers.getValue(),
                CollectionsKt.listOf(BattleUserConverter.toSeatUserInfo(battleUser))));
        TranscriberEventHelper.log(battleStore.logger, "Listener: onUserJoinBattle called", "message", 0,
                "Listener: onUserJoinBattle called");
        battleStore.listenerRegistry.notifyListeners(new BattleUserJoinEvent(battleID, battleUser));
    }
}
