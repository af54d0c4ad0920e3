/*
 * A do-nothing zero-argument Kotlin function object. It serves where a Function0 callback is
 * required but no reaction is wanted, as when RowActionHandler opens a confirm dialog.
 */
package app.profile2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/** Default action with no side effects. */
public final class EmptyAction extends Lambda implements Function0 {
    /**
     * Nine shared instances with indexes 0 to 8, all of arity 0. Every index returns Unit.INSTANCE and
     * does nothing else, so the instances differ only in identity and index.
     */
    public static final EmptyAction FIRST = new EmptyAction(0, 0);
    public static final EmptyAction SECOND = new EmptyAction(0, 1);
    public static final EmptyAction THIRD = new EmptyAction(0, 2);
    public static final EmptyAction FOURTH = new EmptyAction(0, 3);
    public static final EmptyAction FIFTH = new EmptyAction(0, 4);
    public static final EmptyAction SIXTH = new EmptyAction(0, 5);
    public static final EmptyAction SEVENTH = new EmptyAction(0, 6);
    public static final EmptyAction EIGHTH = new EmptyAction(0, 7);
    public static final EmptyAction NINTH = new EmptyAction(0, 8);

    /**
     * Set once in the constructor and read only by the switch in invoke. Values above 7 fall to
     * the default branch, which also returns Unit.INSTANCE.
     */
    public final int index;

    /**
     * arity is handed to Lambda unchanged. Every shared instance passes 0, matching the
     * no-argument shape of Function0.
     */
    public EmptyAction(int arity, int index) {
        super(arity);
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (index) {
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
            case 6:
                return Unit.INSTANCE;
            case 7:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
