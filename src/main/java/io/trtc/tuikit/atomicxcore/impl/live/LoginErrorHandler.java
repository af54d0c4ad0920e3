/*
 * Handles a failed room-engine login as a two-argument function: it casts the arguments to an
 * engine error and a message, logs both at level 2 and returns Unit without changing loginManager
 * state.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class LoginErrorHandler extends Lambda implements Function2 {
    public final RoomEngineLoginManager loginManager;

    @Override
    public final Object invoke(Object codeArg, Object msgArg) {
        TUICommonDefine.Error code = (TUICommonDefine.Error) codeArg;
        String msg = (String) msgArg;
        RtcLogger logger = this.loginManager.logger;
        String message = "Response: login room engine failed code=" + code + ", msg=" + msg;
        logger.log(2, message);
        return Unit.INSTANCE;
    }

    public LoginErrorHandler(RoomEngineLoginManager loginManager) {
        // The arity is 2, matching the code and message that invoke casts; wrong argument types
        // would fail at these casts.
        super(2);
        this.loginManager = loginManager;
    }
}
