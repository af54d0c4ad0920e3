/*
 * Runs once a room-engine logout succeeds and only logs that success through the login manager's
 * logger; it changes no login state itself.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class LogoutRoomEngineAction extends Lambda implements Function0 {
    public final RoomEngineLoginManager loginManager;

    @Override
    public final Object invoke() {
        TranscriberEventHelper.log(loginManager.logger, "Response: logout room engine success", "message", 0,
                "Response: logout room engine success");
        return Unit.INSTANCE;
    }

    public LogoutRoomEngineAction(RoomEngineLoginManager loginManager) {
        // The arity is 0 because this action takes no arguments.
        super(0);
        this.loginManager = loginManager;
    }
}
