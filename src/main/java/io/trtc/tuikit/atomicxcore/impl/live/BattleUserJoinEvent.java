/*
 * Stores a battle id and an engine BattleUser; invoking it with a BattleListener converts that
 * user to SeatUserInfo and reports it through onUserJoinBattle.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;

import io.trtc.tuikit.atomicxcore.api.live.BattleListener;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class BattleUserJoinEvent extends Lambda implements Function1 {
    public final String battleId;
    public final TUILiveBattleManager.BattleUser battleUser;

    @Override
    public final Object invoke(Object arg) {
        BattleListener listener = (BattleListener) arg;
        // A new SeatUserInfo is produced for each listener this event is applied to, not once per
        // event.
        listener.onUserJoinBattle(battleId, BattleUserConverter.toSeatUserInfo(battleUser));
        return Unit.INSTANCE;
    }

    public BattleUserJoinEvent(String battleId, TUILiveBattleManager.BattleUser battleUser) {
        super(1);
        this.battleId = battleId;
        this.battleUser = battleUser;
    }
}
