/*
 * Thirteen shared Function0 constants, steps 0 to 12, whose invoke returns Unit without any other
 * effect. Every step value, listed or not, falls through to the default branch. Step therefore
 * tells the instances apart by value only, never by behaviour. Any of them can be passed where a
 * do-nothing callback is required.
 */
package app.talent;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class NoOpAction extends Lambda implements Function0 {
    /**
     * The constants are declared out of order (10 to 12 first), but each holds its own step, so
     * the declaration order changes nothing.
     */
    public static final NoOpAction noOpStep10 = new NoOpAction(0, 10);
    public static final NoOpAction noOpStep11 = new NoOpAction(0, 11);
    public static final NoOpAction noOpStep12 = new NoOpAction(0, 12);
    public static final NoOpAction noOpStep0 = new NoOpAction(0, 0);
    public static final NoOpAction noOpStep1 = new NoOpAction(0, 1);
    public static final NoOpAction noOpStep2 = new NoOpAction(0, 2);
    public static final NoOpAction noOpStep3 = new NoOpAction(0, 3);
    public static final NoOpAction noOpStep4 = new NoOpAction(0, 4);
    public static final NoOpAction noOpStep5 = new NoOpAction(0, 5);
    public static final NoOpAction noOpStep6 = new NoOpAction(0, 6);
    public static final NoOpAction noOpStep7 = new NoOpAction(0, 7);
    public static final NoOpAction noOpStep8 = new NoOpAction(0, 8);
    public static final NoOpAction noOpStep9 = new NoOpAction(0, 9);
    public final int step;

    /**
     * The first argument goes to Lambda as the arity; every constant passes 0, matching Function0.
     */
    public NoOpAction(int i, int i2) {
        super(i);
        this.step = i2;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.step) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            default:
                return Unit.INSTANCE;
        }
    }
}
