/*
 * Wraps one shared ObjectRef as a no-argument function whose behaviour is picked by kind at
 * construction. Kinds 0 to 2 run a deferred call on the referenced object: kind 0 starts polling
 * on a RechargeCheckout, and kinds 1 and 2 invoke a stored Function0. Those three kinds throw an
 * uninitialized-property error while the ref is still null. Kind 3 returns the ref's String, and
 * any other kind returns the icon URL of an EntryPool's catalog, or null when the pool or its
 * catalog is missing.
 */
package app.gift2;

import app.recharge.RechargeCheckout;
import app.luckywheel.EntryPool;

import com.brinobex.voice.core.network.LuckyWheelCatalogDto;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class DeferredAction extends Lambda implements Function0 {
    public final int kind;
    public final ObjectRef state;

    public DeferredAction(ObjectRef objectRef, int i) {
        super(0);
        this.kind = i;
        this.state = objectRef;
    }

    @Override // Function0
    public final Object invoke() {
        // The ref is read when invoked, not when built, so a value stored into it after
        // construction is the one used.
        switch (this.kind) {
            case 0: {
                Object checkout = this.state.element;
                if (checkout != null) {
                    ((RechargeCheckout) checkout).startPolling();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("checkout");
                throw null;
            }
            case 1: {
                Object reload = this.state.element;
                if (reload != null) {
                    ((Function0) reload).invoke();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("reload");
                throw null;
            }
            case 2: {
                Object reload = this.state.element;
                if (reload != null) {
                    ((Function0) reload).invoke();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("reload");
                throw null;
            }
            case 3:
                return (String) this.state.element;
            // Reached by kind 4 and any kind above 3. A null pool and a null catalog both give
            // null rather than an exception.
            default:
                EntryPool entryPool = (EntryPool) this.state.element;
                if (entryPool != null) {
                    LuckyWheelCatalogDto luckyWheelCatalogDto = entryPool.pool;
                    if (luckyWheelCatalogDto != null) {
                        return luckyWheelCatalogDto.getEntryIconUrl();
                    }
                }
                return null;
        }
    }
}
