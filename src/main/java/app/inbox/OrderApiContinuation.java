/*
 * Keeps the suspended state of ChatLauncher.acceptOrder. api and orderId hold its locals across a
 * suspension, and invokeSuspend stores the resume value, sets the sign bit of label and calls
 * acceptOrder again on the owning launcher with this object.
 */
package app.inbox;

import com.brinobex.voice.core.network.OrderApi;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderApiContinuation extends ContinuationImpl {
    public OrderApi api;
    public String orderId;
    public Object result;
    public int label;
    public final ChatLauncher owner;

    public OrderApiContinuation(ChatLauncher chatLauncher, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chatLauncher;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.acceptOrder(null, null, this);
    }
}
