/*
 * Supplies two shared two-argument predicates over descriptor pairs that return false whatever
 * descriptors they receive.
 */
package app.ui.action;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;

public final class FalsePredicate extends Lambda implements Function2 {
    /**
     * Shared instances for kind 0 and kind 1; both give the same false result.
     */
    public static final FalsePredicate FALSE_ZERO = new FalsePredicate(2, 0);

    public static final FalsePredicate FALSE_ONE = new FalsePredicate(2, 1);

    public final int kind;

    public FalsePredicate(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    private boolean invokeZero(DeclarationDescriptor o, DeclarationDescriptor k) {
        return false;
    }

    private boolean invokeOne(DeclarationDescriptor o, DeclarationDescriptor k) {
        return false;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        // Any kind other than 0 uses invokeOne. Arguments are cast before the call, so a
        // non-descriptor argument throws ClassCastException even though the result ignores it.
        switch (kind) {
            case 0:
                return invokeZero((DeclarationDescriptor) o1, (DeclarationDescriptor) o2);
            default:
                return invokeOne((DeclarationDescriptor) o1, (DeclarationDescriptor) o2);
        }
    }

}
