/*
 * Resumption state for CallFloatView.collectCameraStatus. invokeSuspend stores the resumed value
 * in result and calls that function again with this same object, so the function sees the saved
 * label and result.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.float_;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectCameraStatusContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CallFloatView floatView;

    public CollectCameraStatusContinuation(CallFloatView callFloatView, ContinuationImpl continuation) {
        super(continuation);
        this.floatView = callFloatView;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CallFloatView.collectCameraStatus(this.floatView, this);
    }
}
