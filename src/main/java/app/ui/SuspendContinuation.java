package app.ui;

import coil.intercept.Interceptor.Chain;
import coil.request.ImageRequest;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * State passed back into step.intercept when it resumes. result holds the value delivered on
 * resumption and label records where to continue.
 */
public final class SuspendContinuation extends ContinuationImpl {
    public Chain dataSource;
    public ImageRequest dataStore;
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
        return this.step.intercept(null, this);
    }
}
