// Stand-in for the room engine's PK implementation class: the in-memory TUILiveBattleManager plus
// the short static steps the app's dispatch objects run on it.
package com.tencent.cloud.tuikit.engine.extension.internal;

import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import java.util.List;

public class TUILiveBattleManagerImpl extends TUILiveBattleManager {
    public TUILiveBattleManagerImpl(TUIRoomEngine engine) {
        super(engine);
    }

    /** Ends every battle, as when the live ends. */
    public static void f(TUILiveBattleManagerImpl manager) {
        manager.endAll();
    }

    public static void g(TUILiveBattleManagerImpl manager, String battleId, List<String> userIdList,
            TUIRoomDefine.ActionCallback callback) {
        manager.cancelBattleRequest(battleId, userIdList, callback);
    }
}
