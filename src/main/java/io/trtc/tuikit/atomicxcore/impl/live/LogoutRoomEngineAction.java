package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;

/**
 * Run after a successful room engine logout. It only logs; loginManager is used just for its
 * logger.
 */
public final class LogoutRoomEngineAction extends Na.o_2 implements Ma.a_2 {
    public final RoomEngineLoginManager loginManager;

    @Override
    public final Object invoke() {
        TranscriberEventHelper.log(loginManager.logger, "Response: logout room engine success", "message", 0,
                "Response: logout room engine success");
        return za.o_2.a;
    }

    public LogoutRoomEngineAction(RoomEngineLoginManager loginManager) {
        super(0);
        this.loginManager = loginManager;
    }
}
