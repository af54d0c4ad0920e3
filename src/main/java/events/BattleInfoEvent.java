/*
 * Carries one battle start or end to battle observers: it holds the battle info and a kind, and
 * notifyObserver, called once per observer, picks the forwarder method for that kind.
 */
package events;

import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;

import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;
import io.trtc.tuikit.atomicxcore.impl.view.live.BattleEventForwarder;
import io.trtc.tuikit.atomicxcore.impl.view.live.BattleObserverConsumer;

/** A battle started (kind 0) or ended (kind 1), handed to each battle observer. */
public final class BattleInfoEvent implements BattleObserverConsumer {
    public final TUILiveBattleManager.BattleInfo battleInfo;
    public final int kind;

    public BattleInfoEvent(TUILiveBattleManager.BattleInfo battleInfo, int kind) {
        this.battleInfo = battleInfo;
        this.kind = kind;
    }

    @Override
    public void notifyObserver(LiveCoreViewDefine.BattleObserver observer) {
        // Only kind 0 counts as a start; every other kind, not just 1, is delivered as an end.
        if (kind == 0) {
            BattleEventForwarder.notifyBattleStarted$lambda$0(battleInfo, observer);
        } else {
            BattleEventForwarder.notifyBattleEnded$lambda$1(battleInfo, observer);
        }
    }
}
