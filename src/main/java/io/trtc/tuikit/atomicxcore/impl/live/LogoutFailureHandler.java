/*
 * A two-argument callback for a failed room engine logout; it only logs the error code and message
 * at level 2, the level the failure responses in this package use.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LogoutFailureHandler extends Lambda implements Function2 {
    public final RoomEngineLoginManager manager;

    public LogoutFailureHandler(RoomEngineLoginManager manager) {
        super(2);
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TUICommonDefine.Error code = (TUICommonDefine.Error) obj;
        String msg = (String) obj2;
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(msg, "msg");
        // Nothing is retried or restored here; LoginStatusCollector has already cleared the
        // manager's LoginParam before the logout result arrives.
        this.manager.logger.log(2, "Response: logout room engine failed code=" + code + ", msg=" + msg);
        return Unit.INSTANCE;
    }
}
