/*
 * Captures a battle id and an engine BattleUser; when invoked with a BattleListener it converts
 * the user to SeatUserInfo and calls onUserExitBattle with both.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;

import io.trtc.tuikit.atomicxcore.api.live.BattleListener;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class BattleUserExitEvent extends Lambda implements Function1 {
    public final String battleId;
    public final TUILiveBattleManager.BattleUser battleUser;

    @Override
    public final Object invoke(Object arg) {
        BattleListener listener = (BattleListener) arg;
        // The conversion happens again on each invoke, so every listener receives its own
        // SeatUserInfo built from the same engine user.
        listener.onUserExitBattle(battleId, BattleUserConverter.toSeatUserInfo(battleUser));
        return Unit.INSTANCE;
    }

    public BattleUserExitEvent(String battleId, TUILiveBattleManager.BattleUser battleUser) {
        super(1);
        this.battleId = battleId;
        this.battleUser = battleUser;
    }
}
