/*
 * Relays battle events from the room engine's TUILiveBattleManager to the deprecated
 * LiveCoreViewDefine.BattleObserver listeners. Each engine callback builds an event object holding
 * its arguments and an int code, then hands it to the dispatcher's forEachBattleObserver. Score
 * changes instead pass a lambda typed as BattleObserverConsumer. The public static helpers are the
 * per-observer calls: each one skips a null observer and otherwise calls the BattleObserver method
 * that matches its name. The forwarder keeps no state beyond the dispatcher it was built with.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;

import events.BattleInfoEvent;
import events.BattleRequestEvent;
import events.BattleUserEvent;
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;

import java.util.List;

public final class BattleEventForwarder extends TUILiveBattleManager.Observer {

    /**
     * Set once in the constructor. Every engine callback goes through it, so it must not be null.
     */
    public final LiveCoreViewImplObserverDeprecated dispatcher;

    public BattleEventForwarder(LiveCoreViewImplObserverDeprecated dispatcher) {
        super();
        this.dispatcher = dispatcher;
    }

    /**
     * Skips a null observer, as every helper in this class does. The BattleInfo is handed to the
     * observer as received.
     */
    public static final void notifyBattleStarted$lambda$0(TUILiveBattleManager.BattleInfo battleInfo, LiveCoreViewDefine.BattleObserver battleObserver) {
        if (battleObserver != null) {
            battleObserver.onBattleStarted(battleInfo);
        }
    }

    public static final void notifyBattleEnded$lambda$1(TUILiveBattleManager.BattleInfo battleInfo, LiveCoreViewDefine.BattleObserver battleObserver) {
        if (battleObserver != null) {
            battleObserver.onBattleEnded(battleInfo);
        }
    }

    /**
     * Takes the battle id as a plain string, as the engine's join and exit callbacks supply it,
     * rather than reading it from a BattleInfo.
     */
    public static final void notifyUserJoinBattle$lambda$3(String battleId, TUILiveBattleManager.BattleUser user, LiveCoreViewDefine.BattleObserver battleObserver) {
        if (battleObserver != null) {
            battleObserver.onUserJoinBattle(battleId, user);
        }
    }

    public static final void notifyUserExitBattle$lambda$4(String battleId, TUILiveBattleManager.BattleUser user, LiveCoreViewDefine.BattleObserver battleObserver) {
        if (battleObserver != null) {
            battleObserver.onUserExitBattle(battleId, user);
        }
    }

    /**
     * Reads battleInfo.battleId only after the null-observer check, so battleInfo must be non-null
     * whenever a real observer is present, or a NullPointerException is thrown. The two users are
     * passed in the order received. The other request helpers below follow the same rule.
     */
    public static final void notifyBattleRequestReceived$lambda$7(TUILiveBattleManager.BattleInfo battleInfo, TUILiveBattleManager.BattleUser battleUser, TUILiveBattleManager.BattleUser battleUser2, LiveCoreViewDefine.BattleObserver battleObserver) {
        if (battleObserver != null) {
            battleObserver.onBattleRequestReceived(battleInfo.battleId, battleUser, battleUser2);
        }
    }

    public static final void notifyBattleRequestCancelled$lambda$8(TUILiveBattleManager.BattleInfo battleInfo, TUILiveBattleManager.BattleUser battleUser, TUILiveBattleManager.BattleUser battleUser2, LiveCoreViewDefine.BattleObserver battleObserver) {
        if (battleObserver != null) {
            battleObserver.onBattleRequestCancelled(battleInfo.battleId, battleUser, battleUser2);
        }
    }

    /**
     * The observer method names drop the past tense: Accepted maps to onBattleRequestAccept, and
     * Rejected and TimedOut below map to onBattleRequestReject and onBattleRequestTimeout.
     */
    public static final void notifyBattleRequestAccepted$lambda$9(TUILiveBattleManager.BattleInfo battleInfo, TUILiveBattleManager.BattleUser battleUser, TUILiveBattleManager.BattleUser battleUser2, LiveCoreViewDefine.BattleObserver battleObserver) {
        if (battleObserver != null) {
            battleObserver.onBattleRequestAccept(battleInfo.battleId, battleUser, battleUser2);
        }
    }

    public static final void notifyBattleRequestRejected$lambda$10(TUILiveBattleManager.BattleInfo battleInfo, TUILiveBattleManager.BattleUser battleUser, TUILiveBattleManager.BattleUser battleUser2, LiveCoreViewDefine.BattleObserver battleObserver) {
        if (battleObserver != null) {
            battleObserver.onBattleRequestReject(battleInfo.battleId, battleUser, battleUser2);
        }
    }

    public static final void notifyBattleRequestTimedOut$lambda$11(TUILiveBattleManager.BattleInfo battleInfo, TUILiveBattleManager.BattleUser battleUser, TUILiveBattleManager.BattleUser battleUser2, LiveCoreViewDefine.BattleObserver battleObserver) {
        if (battleObserver != null) {
            battleObserver.onBattleRequestTimeout(battleInfo.battleId, battleUser, battleUser2);
        }
    }

    /**
     * The list is a raw List passed on as is, so its element type is whatever the engine
     * delivered. No copy is made here.
     */
    public static final void notifyBattleScoreChanged$lambda$14(String str, List list, LiveCoreViewDefine.BattleObserver battleObserver) {
        if (battleObserver != null) {
            battleObserver.onBattleScoreChanged(str, list);
        }
    }

    @Override // com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager.Observer
    public void onBattleStarted(TUILiveBattleManager.BattleInfo battleInfo) {
        // Start and end share BattleInfoEvent and differ only in the code: 0 here and 1 for the
        // end.
        dispatcher.forEachBattleObserver(new BattleInfoEvent(battleInfo, 0));
    }

    @Override // com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager.Observer
    public void onBattleEnded(TUILiveBattleManager.BattleInfo battleInfo, TUILiveBattleManager.BattleStoppedReason battleStoppedReason) {
        // The BattleStoppedReason is not passed on, so observers receive only the BattleInfo.
        dispatcher.forEachBattleObserver(new BattleInfoEvent(battleInfo, 1));
    }

    @Override // com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager.Observer
    public void onUserJoinBattle(String str, TUILiveBattleManager.BattleUser battleUser) {
        // Join and exit share BattleUserEvent: join passes code 1 and exit passes 0.
        dispatcher.forEachBattleObserver(new BattleUserEvent(str, battleUser, 1));
    }

    @Override // com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager.Observer
    public void onUserExitBattle(String str, TUILiveBattleManager.BattleUser battleUser) {
        dispatcher.forEachBattleObserver(new BattleUserEvent(str, battleUser, 0));
    }

    @Override // com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager.Observer
    public void onBattleRequestReceived(TUILiveBattleManager.BattleInfo battleInfo, TUILiveBattleManager.BattleUser battleUser, TUILiveBattleManager.BattleUser battleUser2) {
        // The five request callbacks share BattleRequestEvent and differ only by code: received 0,
        // reject 1, accept 2, cancelled 3, timeout 4.
        dispatcher.forEachBattleObserver(new BattleRequestEvent(battleInfo, battleUser, battleUser2, 0));
    }

    @Override // com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager.Observer
    public void onBattleRequestCancelled(TUILiveBattleManager.BattleInfo battleInfo, TUILiveBattleManager.BattleUser battleUser, TUILiveBattleManager.BattleUser battleUser2) {
        dispatcher.forEachBattleObserver(new BattleRequestEvent(battleInfo, battleUser, battleUser2, 3));
    }

    @Override // com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager.Observer
    public void onBattleRequestAccept(TUILiveBattleManager.BattleInfo battleInfo, TUILiveBattleManager.BattleUser battleUser, TUILiveBattleManager.BattleUser battleUser2) {
        dispatcher.forEachBattleObserver(new BattleRequestEvent(battleInfo, battleUser, battleUser2, 2));
    }

    @Override // com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager.Observer
    public void onBattleRequestReject(TUILiveBattleManager.BattleInfo battleInfo, TUILiveBattleManager.BattleUser battleUser, TUILiveBattleManager.BattleUser battleUser2) {
        dispatcher.forEachBattleObserver(new BattleRequestEvent(battleInfo, battleUser, battleUser2, 1));
    }

    @Override // com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager.Observer
    public void onBattleRequestTimeout(TUILiveBattleManager.BattleInfo battleInfo, TUILiveBattleManager.BattleUser battleUser, TUILiveBattleManager.BattleUser battleUser2) {
        dispatcher.forEachBattleObserver(new BattleRequestEvent(battleInfo, battleUser, battleUser2, 4));
    }

    @Override // com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager.Observer
    public void onBattleScoreChanged(String str, List list) {
        // Score changes go through the static helper a rather than one of the events classes.
        dispatcher.forEachBattleObserver((BattleObserverConsumer) observer -> a(str, list, observer));
    }

    /** The score event's observer call under its short name. */
    public static void a(String battleId, List list, LiveCoreViewDefine.BattleObserver battleObserver) {
        // Only delegates, so the helper's null-observer check still applies.
        notifyBattleScoreChanged$lambda$14(battleId, list, battleObserver);
    }
}
