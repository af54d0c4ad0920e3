/*
 * Runs after a cancel-application request succeeds. invoke logs the success through the co-guest
 * store's logger and returns Unit, which is what a Kotlin no-argument function must return.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class CancelApplicationSuccess extends Lambda implements Function0 {
    public final CoGuestStoreImpl manager;

    public CancelApplicationSuccess(CoGuestStoreImpl manager) {
        super(0);
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        RtcLogger _this = this.manager.logger;
        String msg = "Response: cancelApplication onSuccess";
        TranscriberEventHelper.log(_this, msg, "message", 0, msg);
        // Clearing the stored request shows that no application from this user is pending any
        // more.
        this.manager.applicationRequest = null;
        return Unit.INSTANCE;
    }
}
