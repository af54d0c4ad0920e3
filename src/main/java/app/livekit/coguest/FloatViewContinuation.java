/*
 * Carries the state for resuming a suspending call on ApplyCoGuestFloatView: the view, the
 * resumption value and a label.
 */
package app.livekit.coguest;

import com.callanex.uikit.livekit.features.anchorview.view.coguest.panel.ApplyCoGuestFloatView;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FloatViewContinuation extends ContinuationImpl {
    public final ApplyCoGuestFloatView view;
    public Object result;
    public int label;

    public FloatViewContinuation(ApplyCoGuestFloatView applyCoGuestFloatView, ContinuationImpl continuation) {
        super(continuation);
        this.view = applyCoGuestFloatView;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set while its other bits are kept, and this object is handed
        // back to f with the view.
        this.label |= Integer.MIN_VALUE;
        return ApplyCoGuestFloatView.f(this.view, this);
    }
}
