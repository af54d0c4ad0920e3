package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.api.live.DeviceControlPolicy;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaListener;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Runs once per registered SelsaRaListener; the argument must be a SelsaRaListener or the cast
 * throws. The event is logged before the listener is called.
 */
public final class LocalCameraOpenedByAdminNotifier extends Lambda implements Function1 {
    public final SelsaRaStoreImpl seatStore;
    
    public LocalCameraOpenedByAdminNotifier(SelsaRaStoreImpl seatStore) {
        super(1);
        this.seatStore = seatStore;
    }

    @Override
    public final Object invoke(Object selsaRaListener) {
        SelsaRaListener notify = (SelsaRaListener) selsaRaListener;
        
        final String message = "Listener: onLocalCameraOpenedByAdmin with policy=UNLOCK_ONLY";
        TranscriberEventHelper.forwardToClient(seatStore.logger, message, "message", 0, message);
        // The policy passed here is always UNLOCK_ONLY, matching the logged text.
        notify.onLocalCameraOpenedByAdmin(DeviceControlPolicy.UNLOCK_ONLY);
        return Unit.INSTANCE;
    }
}
