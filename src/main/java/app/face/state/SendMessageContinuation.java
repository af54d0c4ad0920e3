/*
 * Holds the state of MultiTypeCallback.searchGiftMessages across suspension points: the call's
 * locals, the latest resume result and labelState. Each resume re-enters searchGiftMessages,
 * passing this object back in.
 */
package app.face.state;

import com.tencent.imsdk.v2.V2TIMMessage;

import app.dispatch5.MultiTypeCallback;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendMessageContinuation extends ContinuationImpl
{
    public MultiTypeCallback client;
    public PendingGiftCard info;
    public V2TIMMessage sentMessage;
    public V2TIMMessage pendingMessage;
    public Object result;
    public int labelState;
    public final MultiTypeCallback owner;

    public SendMessageContinuation(final MultiTypeCallback owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit on every resume and leaves the lower label bits unchanged.
        this.labelState |= Integer.MIN_VALUE;
        // The first argument is always null on resume; only this object is passed along.
        return this.owner.searchGiftMessages(null, this);
    }
}
