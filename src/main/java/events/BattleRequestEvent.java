/*
 * Carries one battle-request change to battle observers: the battle info, the inviting and invited
 * users and a kind are fixed at construction, and notifyObserver, called once per observer, passes
 * all three values with that observer to the forwarder method the kind selects.
 */
package events;

import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;

import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;
import io.trtc.tuikit.atomicxcore.impl.view.live.BattleEventForwarder;
import io.trtc.tuikit.atomicxcore.impl.view.live.BattleObserverConsumer;

/**
 * A battle request between two users, handed to each battle observer. kind: 0 received, 1
 * rejected, 2 accepted, 3 cancelled, 4 timed out.
 */
public final class BattleRequestEvent implements BattleObserverConsumer {
    public final TUILiveBattleManager.BattleInfo battleInfo;
    /**
     * Both users are passed on as given, inviter before invitee, for every kind.
     */
    public final TUILiveBattleManager.BattleUser inviter;
    public final TUILiveBattleManager.BattleUser invitee;
    public final int kind;

    public BattleRequestEvent(TUILiveBattleManager.BattleInfo battleInfo, TUILiveBattleManager.BattleUser inviter,
                              TUILiveBattleManager.BattleUser invitee, int kind) {
        this.battleInfo = battleInfo;
        this.inviter = inviter;
        this.invitee = invitee;
        this.kind = kind;
    }

    @Override
    public void notifyObserver(LiveCoreViewDefine.BattleObserver observer) {
        // Each case returns right after its call, so exactly one forwarder method runs per
        // observer.
        switch (kind) {
            case 0:
                BattleEventForwarder.notifyBattleRequestReceived$lambda$7(battleInfo, inviter, invitee, observer);
                return;
            case 1:
                BattleEventForwarder.notifyBattleRequestRejected$lambda$10(battleInfo, inviter, invitee, observer);
                return;
            case 2:
                BattleEventForwarder.notifyBattleRequestAccepted$lambda$9(battleInfo, inviter, invitee, observer);
                return;
            case 3:
                BattleEventForwarder.notifyBattleRequestCancelled$lambda$8(battleInfo, inviter, invitee, observer);
                return;
            // Any kind outside 0 to 3, for example 7, is delivered as a time-out.
            default:
                BattleEventForwarder.notifyBattleRequestTimedOut$lambda$11(battleInfo, inviter, invitee, observer);
        }
    }
}
