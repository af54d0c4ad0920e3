/*
 * Delivers a battle-ended notice to one BattleListener per invoke call, first converting the
 * engine's battle record and stop reason into the public API types. The engine values are captured
 * at construction and read only when invoke runs, so one instance can be applied to several
 * listeners in turn. Conversion happens on every call, so each listener receives its own
 * BattleInfo object.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;

import io.trtc.tuikit.atomicxcore.api.live.BattleConfig;
import io.trtc.tuikit.atomicxcore.api.live.BattleEndedReason;
import io.trtc.tuikit.atomicxcore.api.live.BattleInfo;
import io.trtc.tuikit.atomicxcore.api.live.BattleListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class BattleEndedEvent extends Lambda implements Function1 {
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
        Intrinsics.checkNotNullParameter(battleListener, "$this$notify");
        // The battle id, the config and config.extensionInfo must be non-null, or the checks throw
        // before the listener is reached. Duration, needResponse, startTime and endTime are copied
        // as they are.
        TUILiveBattleManager.BattleInfo battleInfo = this.battleInfo;
        Intrinsics.checkNotNullParameter(battleInfo, "battleInfo");
        String battleId = battleInfo.battleId;
        Intrinsics.checkNotNullExpressionValue(battleId, "battleId");
        TUILiveBattleManager.BattleConfig battleConfig = battleInfo.config;
        Intrinsics.checkNotNullExpressionValue(battleConfig, "config");
        int duration = battleConfig.duration;
        boolean needResponse = battleConfig.needResponse;
        String extensionInfo = battleConfig.extensionInfo;
        Intrinsics.checkNotNullExpressionValue(extensionInfo, "extensionInfo");
        BattleInfo info = new BattleInfo(battleId, new BattleConfig(duration, needResponse, extensionInfo), battleInfo.startTime, battleInfo.endTime);
        TUILiveBattleManager.BattleStoppedReason battleStoppedReason = this.stoppedReason;
        // A null reason becomes -1; otherwise the mapping table turns the enum ordinal into a case
        // number. Case 1 yields TIME_OVER and case 2 yields ALL_MEMBER_EXIT. Any other number, -1
        // included, hands the listener a null reason.
        int reasonIndex = battleStoppedReason == null ? -1 : BattleStoppedReasonMapping.$SwitchMap$com$tencent$cloud$tuikit$engine$extension$TUILiveBattleManager$BattleStoppedReason[battleStoppedReason.ordinal()];
        battleListener.onBattleEnded(info, reasonIndex != 1 ? reasonIndex != 2 ? null : BattleEndedReason.ALL_MEMBER_EXIT : BattleEndedReason.TIME_OVER);
        return Unit.INSTANCE;
    }
}
