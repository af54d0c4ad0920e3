/*
 * Holds the suspended state of SocialLandingFragment.fetch. On resume it stores the result, sets
 * the label's sign bit and calls fetch again with itself. The suspension marker is passed through
 * unchanged; any other value is wrapped in a new za.i.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FetchContinuation extends ContinuationImpl {
    public FetchContinuation(SocialLandingFragment fragment, ContinuationImpl continuation) {
        super(continuation);
        this.fragment = fragment;
    }

    public final SocialLandingFragment fragment;
    public Object result;
    public int labelBits;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelBits |= 0x80000000;
        Object fetch =
                SocialLandingFragment.fetch(this.fragment, null, this);
        if (fetch == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetch;
        }
        return new za.i(fetch);
    }
}
