/*
 * Carries the suspended state of LiveCoreViewSync.observeCameraStatusUpdates: result receives the
 * resumed value and label the resume point. invokeSuspend re-enters that method with this object.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStore;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ObserveCameraStatusUpdatesContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final LiveCoreViewSync owner;

    public ObserveCameraStatusUpdatesContinuation(LiveCoreViewSync owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // The DeviceStore argument is null on re-entry, so the method resumes from the fields here
        // instead.
        return owner.observeCameraStatusUpdates((DeviceStore) null, this);
    }
}
