package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;

import io.trtc.tuikit.atomicxcore.api.live.BattleConfig;
import io.trtc.tuikit.atomicxcore.api.live.BattleEndedReason;
import io.trtc.tuikit.atomicxcore.api.live.BattleInfo;
import io.trtc.tuikit.atomicxcore.api.live.BattleListener;

/**
 * Delivers the end of a battle to one BattleListener, converting the engine's battle info and stop
 * reason to the API types.
 */
public final class BattleEndedEvent extends Na.o_2 implements Ma.b_2 {
    public final TUILiveBattleManager.BattleInfo battleInfo;
    public final TUILiveBattleManager.BattleStoppedReason stoppedReason;

    public BattleEndedEvent(TUILiveBattleManager.BattleInfo battleInfo, TUILiveBattleManager.BattleStoppedReason battleStoppedReason) {
        super(1);
        this.battleInfo = battleInfo;
        this.stoppedReason = battleStoppedReason;
    }

    @Override
    public final Object invoke(Object listener) {
        BattleListener battleListener = (BattleListener) listener;
        Na.m.f(battleListener, "$this$notify");
        TUILiveBattleManager.BattleInfo battleInfo = this.battleInfo;
        Na.m.f(battleInfo, "battleInfo");
        String battleId = battleInfo.battleId;
        Na.m.e(battleId, "battleId");
        TUILiveBattleManager.BattleConfig battleConfig = battleInfo.config;
        Na.m.e(battleConfig, "config");
        int duration = battleConfig.duration;
        boolean needResponse = battleConfig.needResponse;
        String extensionInfo = battleConfig.extensionInfo;
        Na.m.e(extensionInfo, "extensionInfo");
        // Start and end times are copied as they are. Only duration, needResponse and
        // extensionInfo are taken from the config.
        BattleInfo info = new BattleInfo(battleId, new BattleConfig(duration, needResponse, extensionInfo), battleInfo.startTime, battleInfo.endTime);
        TUILiveBattleManager.BattleStoppedReason battleStoppedReason = this.stoppedReason;
        // A null reason gives -1. Index 1 becomes TIME_OVER and 2 becomes ALL_MEMBER_EXIT. Any
        // other value reaches the listener as a null reason.
        int reasonIndex = battleStoppedReason == null ? -1 : BattleStoppedReasonMapping.$SwitchMap$com$tencent$cloud$tuikit$engine$extension$TUILiveBattleManager$BattleStoppedReason[battleStoppedReason.ordinal()];
        battleListener.onBattleEnded(info, reasonIndex != 1 ? reasonIndex != 2 ? null : BattleEndedReason.ALL_MEMBER_EXIT : BattleEndedReason.TIME_OVER);
        return za.o_2.a;
    }
}
