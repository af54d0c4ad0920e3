/*
 * When applied to a SelsaRaListener, it logs through the SelsaRaStoreImpl's logger and then calls
 * onLocalMicrophoneClosedByAdmin with no arguments.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.api.live.SelsaRaListener;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 本地麦克风被管理员关闭时通知所有监听器
 */
public final class LocalMicrophoneClosedByAdminNotifier extends Lambda implements Function1 {
    public final SelsaRaStoreImpl seatManager;

    public LocalMicrophoneClosedByAdminNotifier(SelsaRaStoreImpl seatManager) {
        super(1);
        this.seatManager = seatManager;
    }

    @Override
    public final Object invoke(Object p1) {
        SelsaRaListener listener = (SelsaRaListener) p1;
        // The log is written once per listener, just before that listener runs. With three
        // listeners, three identical lines appear.
        TranscriberEventHelper.log(seatManager.logger, "Listener: onLocalMicrophoneClosedByAdmin", "message", 0,
                "Listener: onLocalMicrophoneClosedByAdmin");
        listener.onLocalMicrophoneClosedByAdmin();
        // Unit.INSTANCE is the required Function1 result.
        return Unit.INSTANCE;
    }
}
