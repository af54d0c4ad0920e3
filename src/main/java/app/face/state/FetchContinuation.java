package app.face.state;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps flushPendingGifts' locals and resume result across suspension.
 */
public final class FetchContinuation extends ContinuationImpl {
    public LantaRenHelper store;
    public java.util.Iterator cursor;
    public Object cache;
    public String key;
    public PendingGiftCard info;
    public Object result;
    public int state;
    public final LantaRenHelper owner;

    public FetchContinuation(final LantaRenHelper owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit of state on every resume, before passing this object back into
        // flushPendingGifts.
        this.state |= Integer.MIN_VALUE;
        return this.owner.flushPendingGifts(this);
    }
}
