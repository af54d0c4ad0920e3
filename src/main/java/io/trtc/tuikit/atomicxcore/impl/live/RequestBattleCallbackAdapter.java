/*
 * Turns the engine's answer to a battle request into the public BattleRequestCallback. On failure
 * it forwards the numeric error code and message. On success it converts the engine BattleInfo and
 * its per-user BattleCode map into the public BattleInfo and a map from user ID to integer code.
 * The callback may be null, and then both outcomes are only logged.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;

import io.trtc.tuikit.atomicxcore.api.live.BattleConfig;
import io.trtc.tuikit.atomicxcore.api.live.BattleInfo;
import io.trtc.tuikit.atomicxcore.api.live.BattleRequestCallback;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RequestBattleCallbackAdapter implements TUILiveBattleManager.BattleRequestCallback {
    public final BattleStoreImpl store;
    public final BattleRequestCallback callback;

    public RequestBattleCallbackAdapter(BattleStoreImpl store, BattleRequestCallback callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override // com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager.BattleRequestCallback
    public final void onError(TUICommonDefine.Error error, String s) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(s, "s");
        this.store.logger.log(2, "Response: requestBattle failed code=" + error.getValue() + ", message=" + s);
        BattleRequestCallback battleRequestCallback = this.callback;
        if (battleRequestCallback != null) {
            // The engine Error enum is reduced to its numeric value, so callers see only the int
            // and never the engine type.
            battleRequestCallback.onError(error.getValue(), s);
        }
    }

    @Override // com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager.BattleRequestCallback
    public final void onSuccess(TUILiveBattleManager.BattleInfo battleInfo, Map map) {
        Intrinsics.checkNotNullParameter(battleInfo, "battleInfo");
        Intrinsics.checkNotNullParameter(map, "map");
        this.store.logger.log(0, "Response: requestBattle success");
        // Each entry becomes a pair of the user ID and the code's numeric value: an entry whose
        // BattleCode.getValue() is n becomes (userID, n). Every code must be non-null, since
        // getValue is called on it.
        ArrayList arrayList = new ArrayList(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String str = (String) entry.getKey();
            TUILiveBattleManager.BattleCode code = (TUILiveBattleManager.BattleCode) entry.getValue();
            arrayList.add(new Pair(str, Integer.valueOf(code.getValue())));
        }
        // toMap keeps the source map's iteration order. The keys are already unique because they
        // come from a map, so no pair overwrites another.
        Map map2 = MapsKt.toMap(arrayList);
        BattleRequestCallback battleRequestCallback = this.callback;
        if (battleRequestCallback != null) {
            // battleId, config and extensionInfo must be non-null; the checks throw before the
            // callback is called. These fields are only read when a callback exists.
            String battleId = battleInfo.battleId;
            Intrinsics.checkNotNullExpressionValue(battleId, "battleId");
            TUILiveBattleManager.BattleConfig config = battleInfo.config;
            Intrinsics.checkNotNullExpressionValue(config, "config");
            int i = config.duration;
            boolean z = config.needResponse;
            String extensionInfo = config.extensionInfo;
            Intrinsics.checkNotNullExpressionValue(extensionInfo, "extensionInfo");
            // Rebuilds the public config from the engine's duration, needResponse and
            // extensionInfo; startTime and endTime are copied from the engine BattleInfo
            // unchanged.
            BattleConfig battleConfig = new BattleConfig(i, z, extensionInfo);
            BattleInfo battleInfo2 = new BattleInfo(battleId, battleConfig, battleInfo.startTime, battleInfo.endTime);
            battleRequestCallback.onSuccess(battleInfo2, map2);
        }
    }
}
