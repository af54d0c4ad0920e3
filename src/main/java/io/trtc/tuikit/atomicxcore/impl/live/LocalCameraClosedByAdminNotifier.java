package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.api.live.SelsaRaListener;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Runs once per registered SelsaRaListener; the argument must be a SelsaRaListener or the cast
 * throws. The event is logged before the listener is called.
 */
public final class LocalCameraClosedByAdminNotifier extends Lambda implements Function1 {
    public final SelsaRaStoreImpl seatStore;
    
    public LocalCameraClosedByAdminNotifier(SelsaRaStoreImpl seatStore) {
        super(1);
        this.seatStore = seatStore;
    }

    @Override
    public final Object invoke(Object selsaRaListener) {
        SelsaRaListener notify = (SelsaRaListener) selsaRaListener;
        
        final String message = "Listener: onLocalCameraClosedByAdmin";
        TranscriberEventHelper.forwardToClient(seatStore.logger, message, "message", 0, message);
        notify.onLocalCameraClosedByAdmin();
        return Unit.INSTANCE;
    }
}
