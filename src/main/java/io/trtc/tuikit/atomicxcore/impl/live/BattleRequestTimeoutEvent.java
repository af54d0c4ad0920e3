package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;

import io.trtc.tuikit.atomicxcore.api.live.BattleListener;

/**
 * Delivers a timed-out battle request to one BattleListener. Only battleId is taken from
 * battleInfo, and both users are converted with BattleUserConverter.toSeatUserInfo on every invoke
 * call.
 */
public final class BattleRequestTimeoutEvent extends Na.o_2 implements Ma.b_2 {
    public final TUILiveBattleManager.BattleInfo battleInfo;
    public final TUILiveBattleManager.BattleUser fromUser;
    public final TUILiveBattleManager.BattleUser toUser;

    public BattleRequestTimeoutEvent(TUILiveBattleManager.BattleInfo battleInfo, TUILiveBattleManager.BattleUser fromUser, TUILiveBattleManager.BattleUser toUser) {
        super(1);
        this.battleInfo = battleInfo;
        this.fromUser = fromUser;
        this.toUser = toUser;
    }

    @Override
    public final Object invoke(Object listener) {
        BattleListener battleListener = (BattleListener) listener;
        Na.m.f(battleListener, "$this$notify");
        TUILiveBattleManager.BattleInfo battleInfo = this.battleInfo;
        String battleId = battleInfo.battleId;
        Na.m.e(battleId, "battleId");
        battleListener.onBattleRequestTimeout(battleId, BattleUserConverter.toSeatUserInfo(this.fromUser), BattleUserConverter.toSeatUserInfo(this.toUser));
        return za.o_2.a;
    }
}
