/*
 * Keeps the state of a suspended SeatEmojiManager.fetchUserName call on the stored manager.
 * Resuming flags the label and calls fetchUserName again with this record.
 */
package app.dradario;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReceiveContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final SeatEmojiManager owner;

    public ReceiveContinuation(SeatEmojiManager owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchUserName(null, null, null, this);
    }
}
