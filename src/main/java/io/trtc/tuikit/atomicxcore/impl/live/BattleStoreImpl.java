/*
 * Bridges the public battle API onto the room engine's live battle manager. Each request, cancel,
 * accept, reject and exit call is logged and handed to the engine with an adapter callback, which
 * turns the engine result into a call on the caller's handler. Battle state lives in three
 * MutableStateFlows (battle info, invited users, battle codes), and one BattleState built from
 * them is exposed to readers. Through the RoomLifecycleListener hooks the store attaches its
 * BattleObserver to the engine when a room is about to be entered, and on leaving it resets the
 * flows, prunes listeners and detaches the observer.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.BattleConfig;
import io.trtc.tuikit.atomicxcore.api.live.BattleInfo;
import io.trtc.tuikit.atomicxcore.api.live.BattleListener;
import io.trtc.tuikit.atomicxcore.api.live.BattleRequestCallback;
import io.trtc.tuikit.atomicxcore.api.live.BattleState;
import io.trtc.tuikit.atomicxcore.api.live.BattleStore;
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import io.trtc.tuikit.atomicxcore.impl.ai.AiMessageSender;
import io.trtc.tuikit.atomicxcore.impl.common.AtomicConstants;
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics;
import io.trtc.tuikit.atomicxcore.impl.common.DataReport;
import io.trtc.tuikit.atomicxcore.impl.common.ListenerRegistry;
import io.trtc.tuikit.atomicxcore.impl.common.RoomLifecycleListener;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.collections.CollectionsKt;

public final class BattleStoreImpl extends BattleStore implements RoomLifecycleListener {

    public final TUILiveBattleManager battleManager;
    /**
     * Starts as a default BattleInfo, and didLeaveRoom resets it to one built the same way; keep
     * both constructions identical so that a reset store looks like a fresh one.
     */
    public final MutableStateFlow battleInfoFlow;
    /**
     * Starts as the empty list and is put back to it when a room is left.
     */
    public final MutableStateFlow invitedUsersFlow;
    /**
     * Starts as an empty map and is put back to one when a room is left.
     */
    public final MutableStateFlow battleCodeFlow;
    public final RtcLogger logger;
    /**
     * Holds the BattleListeners passed to addBattleListener; didLeaveRoom also removes entries
     * from its listeners list.
     */
    public final ListenerRegistry listenerRegistry;
    /**
     * Receives engine battle events for this store; it is registered in beforeEnterRoom and
     * removed in didLeaveRoom.
     */
    public final BattleObserver observer;
    /**
     * Built once from the three flows; getBattleState returns this same object on every call.
     */
    public final BattleState battleState;

    /**
     * The battle manager comes from the process-wide shared TUIRoomEngine. liveID is only checked
     * for null and is not stored.
     */
    public BattleStoreImpl(String liveID) {
        super();
        this.battleInfoFlow = StateFlowKt.MutableStateFlow(new BattleInfo(null, null, 0L, 0L, 15, null));
        this.invitedUsersFlow = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
        this.battleCodeFlow = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
        this.logger = ViewHandleFactory.createHandle("BattleStoreImpl", "file", "AtomicXCore-Live", "BattleStoreImpl");
        this.listenerRegistry = new ListenerRegistry();
        TUIRoomEngine tuiRoomEngine = TUIRoomEngine.sharedInstance();
        Intrinsics.checkNotNullExpressionValue(tuiRoomEngine, "sharedInstance(...)");
        Intrinsics.checkNotNullParameter(liveID, "liveID");
        this.battleManager = tuiRoomEngine.getLiveBattleManager();
        this.observer = new BattleObserver(this);
        this.battleState = new BattleState(this.battleInfoFlow, this.invitedUsersFlow, this.battleCodeFlow);
    }

    @Override
    public final BattleState getBattleState() {
        return this.battleState;
    }

    @Override
    public final void requestBattle(BattleConfig config, List userIDList, int i, BattleRequestCallback battleRequestCallback) {
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(userIDList, "userIDList");
        this.logger.log(0, "API: requestBattle called with config=" + config + ", userIDList=" + userIDList + ", timeout=" + i);
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_BATTLE);
        TUILiveBattleManager tUILiveBattleManager = this.battleManager;
        // Copies the three public config fields into the engine's own BattleConfig type; any field
        // added to the public config must also be copied here, or the engine never sees it.
        TUILiveBattleManager.BattleConfig battleConfig = new TUILiveBattleManager.BattleConfig();
        battleConfig.duration = config.getDuration();
        battleConfig.needResponse = config.getNeedResponse();
        battleConfig.extensionInfo = config.getExtensionInfo();
        tUILiveBattleManager.requestBattle(battleConfig, userIDList, i, new RequestBattleCallbackAdapter(this, battleRequestCallback));
    }

    @Override
    public final void cancelBattleRequest(String battleID, List userIDList, CompletionHandler completionHandler) {
        Intrinsics.checkNotNullParameter(userIDList, "userIDList");
        this.logger.log(0, "API: cancelBattleRequest called with battleID=" + battleID + ", userIDList=" + userIDList);
        // Unlike requestBattle, acceptBattle and rejectBattle, no metric is reported for
        // cancelling; exitBattle skips the metric too.
        this.battleManager.cancelBattleRequest(battleID, userIDList, new CancelBattleRequestCallback(this, completionHandler));
    }

    @Override
    public final void acceptBattle(String battleID, CompletionHandler completionHandler) {
        AiMessageSender.logWithPrefix("API: acceptBattle called with battleID=", battleID, this.logger, "message", 0);
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_BATTLE);
        this.battleManager.acceptBattle(battleID, new AcceptBattleCallback(this, completionHandler));
    }

    @Override
    public final void rejectBattle(String battleID, CompletionHandler completionHandler) {
        AiMessageSender.logWithPrefix("API: rejectBattle called with battleID=", battleID, this.logger, "message", 0);
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_BATTLE);
        // RejectBattleCallback passes the numeric error code and message to completionHandler, or
        // only logs when completionHandler is null.
        this.battleManager.rejectBattle(battleID, new RejectBattleCallback(this, completionHandler));
    }

    @Override
    public final void exitBattle(String battleID, CompletionHandler completionHandler) {
        AiMessageSender.logWithPrefix("API: exitBattle called with battleID=", battleID, this.logger, "message", 0);
        this.battleManager.exitBattle(battleID, new ExitBattleCallback(this, completionHandler));
    }

    @Override
    public final void addBattleListener(BattleListener battleListener) {
        this.logger.log(0, "API: addBattleListener called with listener=" + battleListener);
        // Listeners are kept in ListenerRegistry; didLeaveRoom also removes the entries that match
        // AtomicConstants.NONE.
        this.listenerRegistry.add(battleListener);
    }

    @Override
    public final void removeBattleListener(BattleListener battleListener) {
        this.logger.log(0, "API: removeBattleListener called with listener=" + battleListener);
        this.listenerRegistry.remove(battleListener);
    }

    @Override
    public final void beforeEnterRoom(String roomID) {
        Intrinsics.checkNotNullParameter(roomID, "roomID");
        AiMessageSender.logWithPrefix("API: beforeEnterRoom called with roomID=", roomID, this.logger, "message", 0);
        // Engine battle events reach this store only from here until didLeaveRoom removes the same
        // observer.
        this.battleManager.addObserver(this.observer);
    }

    @Override
    public final void afterEnterRoom(Object info) {
        Intrinsics.checkNotNullParameter(info, "info");
        // Only logs; entering the room changes no battle state.
        this.logger.log(0, "API: afterEnterRoom called with info=" + info);
    }

    @Override
    public final void didLeaveRoom(String roomID) {
        Intrinsics.checkNotNullParameter(roomID, "roomID");
        AiMessageSender.logWithPrefix("API: didLeaveRoom called with roomID=", roomID, this.logger, "message", 0);
        // Reset the battle state flows to their initial values
        MutableStateFlow battleInfoFlow = this.battleInfoFlow;
        Object battleInfo;
        // The compareAndSet loop retries whenever another thread changed the value between
        // getValue and the swap; because the new value does not depend on the old one, the end
        // result is the same as a plain assignment.
        do {
            battleInfo = battleInfoFlow.getValue();
        } while (!battleInfoFlow.compareAndSet(battleInfo, new BattleInfo(null, null, 0L, 0L, 15, null)));
        MutableStateFlow invitedUsersFlow = this.invitedUsersFlow;
        Object invitedUsers;
        do {
            invitedUsers = invitedUsersFlow.getValue();
        } while (!invitedUsersFlow.compareAndSet(invitedUsers, EmptyList.INSTANCE));
        MutableStateFlow battleCodeFlow = this.battleCodeFlow;
        Object battleCodes;
        do {
            battleCodes = battleCodeFlow.getValue();
        } while (!battleCodeFlow.compareAndSet(battleCodes, MapsKt.emptyMap()));
        // Removes from the registry's listener list every element that the AtomicConstants.NONE
        // predicate matches.
        CollectionsKt.removeAll(this.listenerRegistry.listeners, AtomicConstants.NONE);
        // Undoes the addObserver in beforeEnterRoom, so engine battle events stop reaching this
        // store.
        this.battleManager.removeObserver(this.observer);
    }
}
