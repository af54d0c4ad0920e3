/*
 * Receives the value a suspended ranking load resumes with, then re-enters IxnoZaPanel.loadRanking
 * with itself as the continuation so the load goes on from the state it saved.
 */
package app.lantaren.ui2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of a suspended IxnoZaPanel.loadRanking call.
 */
public final class CountdownStateContinuation extends ContinuationImpl {
    public IxnoZaPanel owner;
    public int stateBits;
    public Object result;
    public final IxnoZaPanel host;

    public CountdownStateContinuation(final IxnoZaPanel ixnoZaPanel, final ContinuationImpl continuation) {
        super(continuation);
        this.host = ixnoZaPanel;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        this.result = o;
        // Setting the sign bit marks this object as a resumption, which separates it from a fresh
        // call that arrives with a new continuation.
        this.stateBits |= Integer.MIN_VALUE;
        return this.host.loadRanking(this);
    }
}
