/*
 * Holds the suspended state of BackpackFragment.loadGiftShop: the saved category, the resume label
 * and the last result.
 */
package ui.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadCategoryContinuation extends ContinuationImpl {
    public String category;
    public int label;
    public Object result;
    public final BackpackFragment this$0;

    public LoadCategoryContinuation(BackpackFragment backpackFragment, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = backpackFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label flags a resumption before loadGiftShop is re-entered with
        // this continuation.
        this.label |= Integer.MIN_VALUE;
        return BackpackFragment.loadGiftShop(this.this$0, null, null, this);
    }
}
