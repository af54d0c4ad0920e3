/*
 * Stores the resumed value and re-enters scheduleRefresh on the repository held in labelBits,
 * passing null as the first argument and itself as the continuation.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state for BannerRepository.scheduleRefresh.
public final class StateContinuationWithValue extends ContinuationImpl {
    public Object value;
    public BannerRepository owner;
    public int result;
    public final BannerRepository labelBits;

    public StateContinuationWithValue(BannerRepository content, ContinuationImpl continuation) {
        super(continuation);
        this.labelBits = content;
    }

    @Override  //  ContinuationImpl
    public final Object invokeSuspend(Object updateState) {
        this.value = updateState;
        // The sign bit in result flags a resumption, so scheduleRefresh reuses this state instead
        // of starting over.
        this.result |= Integer.MIN_VALUE;
        return this.labelBits.scheduleRefresh(null, this);
    }
}
