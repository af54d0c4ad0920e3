/*
 * Holds the suspended state of BackpackFragment.loadBackpack: the saved category and fragment, the
 * resume label and the last result.
 */
package ui.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadGiftsContinuation extends ContinuationImpl {
    public String category;
    public BackpackFragment fragment;
    public int label;
    public Object result;
    public final BackpackFragment this$0;

    public LoadGiftsContinuation(BackpackFragment backpackFragment, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = backpackFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label flags a resumption before loadBackpack is re-entered with
        // this continuation.
        this.label |= Integer.MIN_VALUE;
        return BackpackFragment.loadBackpack(this.this$0, null, null, this);
    }
}
