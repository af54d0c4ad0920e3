/*
 * Shared zero-argument Kotlin functions that do nothing and return Unit. All seven instances
 * behave the same, and kind only tells them apart. GiftWallView uses DEFAULT and PRIMARY as its
 * first loadMore and retry callbacks, so those can be invoked before a caller sets real ones.
 */
package app.profile;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction DEFAULT = new NoOpAction(0, 0);
    public static final NoOpAction PRIMARY = new NoOpAction(0, 1);
    public static final NoOpAction SECONDARY = new NoOpAction(0, 2);
    public static final NoOpAction TERTIARY = new NoOpAction(0, 3);
    public static final NoOpAction QUATERNARY = new NoOpAction(0, 4);
    public static final NoOpAction QUINARY = new NoOpAction(0, 5);
    public static final NoOpAction SENARY = new NoOpAction(0, 6);
    public final int kind;

    public NoOpAction(int i, int i2) {
        // Every instance passes arity 0 to Lambda.
        super(i);
        this.kind = i2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
