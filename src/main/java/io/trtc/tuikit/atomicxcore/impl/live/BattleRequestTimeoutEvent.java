/*
 * Relays a battle-request-timeout notice to one BattleListener each time invoke runs. The
 * constructor stores the engine's battle record and the two users as given. invoke extracts the
 * battle id, converts fromUser and toUser with BattleUserConverter.toSeatUserInfo, and calls
 * onBattleRequestTimeout in the order id, fromUser, toUser, returning Unit.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;

import io.trtc.tuikit.atomicxcore.api.live.BattleListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class BattleRequestTimeoutEvent extends Lambda implements Function1 {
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
        Intrinsics.checkNotNullParameter(battleListener, "$this$notify");
        // The battle record must have a non-null id, or the check throws before the listener is
        // called.
        String battleId = this.battleInfo.battleId;
        Intrinsics.checkNotNullExpressionValue(battleId, "battleId");
        battleListener.onBattleRequestTimeout(battleId, BattleUserConverter.toSeatUserInfo(this.fromUser), BattleUserConverter.toSeatUserInfo(this.toUser));
        return Unit.INSTANCE;
    }
}
