package app.ui;

import app.request.RequestContext;
import image.lifecycle.LifecycleStore;

/**
 * State passed back into step.process when it resumes. result holds the value delivered on
 * resumption and label records where to continue.
 */
public final class SuspendContinuation extends Fa.c_2 {
    public RequestContext dataSource;
    public LifecycleStore dataStore;
    public Object result;
    public int label;
    public final ItemFilterStep step;

    public SuspendContinuation(ItemFilterStep itemFilterStep, Fa.c_2 completion) {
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
