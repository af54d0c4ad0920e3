/*
 * When applied to a SelsaRaListener, it logs the event and calls onLocalMicrophoneOpenedByAdmin
 * with DeviceControlPolicy.UNLOCK_ONLY.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.api.live.DeviceControlPolicy;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaListener;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 本地麦克风被管理员打开时通知所有监听器
 */
public final class LocalMicrophoneOpenedByAdminNotifier extends Lambda implements Function1 {
    public final SelsaRaStoreImpl seatManager;

    public LocalMicrophoneOpenedByAdminNotifier(SelsaRaStoreImpl seatManager) {
        super(1);
        this.seatManager = seatManager;
    }

    @Override
    public final Object invoke(Object p1) {
        SelsaRaListener listener = (SelsaRaListener) p1;
        // The log text names the policy as a literal. It must be kept in step with the constant
        // passed below, because nothing ties the two together.
        TranscriberEventHelper.log(seatManager.logger,
                "Listener: onLocalMicrophoneOpenedByAdmin with policy=UNLOCK_ONLY", "message", 0,
                "Listener: onLocalMicrophoneOpenedByAdmin with policy=UNLOCK_ONLY");
        // Every listener receives UNLOCK_ONLY, and no other policy is chosen here.
        listener.onLocalMicrophoneOpenedByAdmin(DeviceControlPolicy.UNLOCK_ONLY);
        return Unit.INSTANCE;
    }
}
