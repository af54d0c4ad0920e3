/*
 * Keeps a receiver, tracker, tag and PreferenceStore across suspensions of the owner's d method.
 * invokeSuspend stores the resumed value, sets label's sign bit and calls d on the owning
 * instance, passing only this object.
 */
package app.callbacks;

import androidx.appcompat.widget.n1_2;
import im.session.PreferenceStore;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ToolbarSuspendContinuation extends ContinuationImpl {
    public n1_2 receiver;
    public oc.a_2 tracker;
    public String tag;
    public PreferenceStore config;
    public Object result;
    public int label;
    public final n1_2 owner;

    public ToolbarSuspendContinuation(n1_2 n1_22, ContinuationImpl continuation) {
        super(continuation);
        this.owner = n1_22;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.d(this);
    }
}
