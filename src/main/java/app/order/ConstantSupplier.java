/*
 * Supplies ready-made Kotlin zero-argument callbacks that do nothing except return Unit, for any
 * code that needs a Function0 but has no work to do.
 */
package app.order;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Returns Unit.INSTANCE for every variant. The three shared instances differ only in their variant
 * value.
 */
public final class ConstantSupplier extends Lambda implements Function0 {
    public static final ConstantSupplier ZERO_SUPPLIER = new ConstantSupplier(0, 0);
    public static final ConstantSupplier ONE_SUPPLIER = new ConstantSupplier(0, 1);
    public static final ConstantSupplier TWO_SUPPLIER = new ConstantSupplier(0, 2);
    public final int variant;

    /**
     * The arity goes straight to the Lambda base class, and the three shared instances all pass 0
     * to match the argument-free invoke. The variant is stored but does not change what invoke
     * returns.
     */
    public ConstantSupplier(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
