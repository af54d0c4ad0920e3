package app.ui;

import app.request.RequestContext;
import image.lifecycle.LifecycleStore;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * State passed back into step.process when it resumes. result holds the value delivered on
 * resumption and label records where to continue.
 */
public final class SuspendContinuation extends ContinuationImpl {
    public RequestContext dataSource;
    public LifecycleStore dataStore;
    public Object result;
    public int label;
    public final ItemFilterStep step;

    public SuspendContinuation(ItemFilterStep itemFilterStep, ContinuationImpl completion) {
        super(completion);
        this.step = itemFilterStep;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.step.process(null, this);
    }
}
