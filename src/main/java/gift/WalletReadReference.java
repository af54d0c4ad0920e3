/*
 * Wraps GiftPanel.loadWalletBalance as a one-argument function value. The api and user id are
 * bound at construction, and invoking it with a Continuation runs the suspending wallet read.
 */
package gift;

import com.brinobex.voice.core.network.FinanceApi;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics.Kotlin;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

public final class WalletReadReference extends FunctionReferenceImpl implements Function1 {
    public final int kind;
    public final FinanceApi financeApi;
    public final String userId;

    public WalletReadReference(final FinanceApi api, final String userId, final int flag) {
        // The name and signature passed to super only describe the referenced function; they do
        // not change which method invoke calls.
        super(1, Kotlin.class, "readWallet", "bindGiftSheet$readWallet(Lcom/brinobex/voice/core/network/FinanceApi;Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
        switch (this.kind = flag) {
            case 1:
                this.financeApi = api;
                this.userId = userId;
                return;
            default:
                this.financeApi = api;
                this.userId = userId;
        }
    }
    
    @Override
    public final Object invoke(final Object o) {
        // The argument must be a Continuation. The helper's result, which may be the coroutine
        // suspension marker, is returned unchanged so the caller can be resumed later.
        switch (kind) {
            case 0: {
                final Continuation continuation = (Continuation)o;
                return GiftPanel.loadWalletBalance(this.financeApi, this.userId, continuation);
            }
            default: {
                final Continuation continuation2 = (Continuation)o;
                return GiftPanel.loadWalletBalance(this.financeApi, this.userId, continuation2);
            }
        }
        
    } 
   
}
