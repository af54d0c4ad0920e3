/*
 * Adapts the newer BattleRequestCallback to the deprecated
 * LiveCoreViewDefine.BattleRequestCallback. Errors get their int code converted to
 * TUICommonDefine.Error, and a success is reduced from a per-user result map to the battle id plus
 * the keys whose code is 0.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import io.trtc.tuikit.atomicxcore.api.live.BattleInfo;
import io.trtc.tuikit.atomicxcore.api.live.BattleRequestCallback;
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BattleRequestCallbackAdapter implements BattleRequestCallback {
    public final LiveCoreViewDefine.BattleRequestCallback callback;

    public BattleRequestCallbackAdapter(LiveCoreViewDefine.BattleRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        LiveCoreViewDefine.BattleRequestCallback battleRequestCallback = this.callback;
        if (battleRequestCallback != null) {
            battleRequestCallback.onError(TUICommonDefine.Error.fromInt(errorCode), errorMessage);
        }
    }

    @Override
    public void onSuccess(BattleInfo battleInfo, Map<String, Integer> resultMap) {
        // Collect the ids whose result code is 0
        List<String> destination = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : resultMap.entrySet()) {
            String key = entry.getKey();
            // Unboxing means a null value throws NullPointerException. For example, {u1=0, u2=3,
            // u3=0} yields [u1, u3], in the map's iteration order.
            if (entry.getValue().intValue() == 0) {
                destination.add(key);
            }
        }
        LiveCoreViewDefine.BattleRequestCallback battleRequestCallback = this.callback;
        if (battleRequestCallback != null) {
            // battleInfo is only dereferenced when a callback exists, so a null battleInfo with a
            // null callback passes without error.
            battleRequestCallback.onSuccess(battleInfo.getBattleID(), destination);
        }
    }
}
