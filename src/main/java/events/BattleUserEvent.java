/*
 * Carries one user joining or leaving a battle to battle observers: it holds the battle id, the
 * user and a kind, and notifyObserver, called once per observer, forwards them through the method
 * the kind picks.
 */
package events;

import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;

import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;
import io.trtc.tuikit.atomicxcore.impl.view.live.BattleEventForwarder;
import io.trtc.tuikit.atomicxcore.impl.view.live.BattleObserverConsumer;

/** A user joined (kind 1) or left (kind 0) a battle, handed to each battle observer. */
public final class BattleUserEvent implements BattleObserverConsumer {
    public final String battleId;
    public final TUILiveBattleManager.BattleUser user;
    public final int kind;

    public BattleUserEvent(String battleId, TUILiveBattleManager.BattleUser user, int kind) {
        this.battleId = battleId;
        this.user = user;
        this.kind = kind;
    }

    @Override
    public void notifyObserver(LiveCoreViewDefine.BattleObserver observer) {
        // Only kind 1 is a join; 0 and any other value are delivered as an exit.
        if (kind == 1) {
            BattleEventForwarder.notifyUserJoinBattle$lambda$3(battleId, user, observer);
        } else {
            BattleEventForwarder.notifyUserExitBattle$lambda$4(battleId, user, observer);
        }
    }
}
