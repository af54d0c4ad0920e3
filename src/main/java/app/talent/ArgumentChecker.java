/*
 * Keeps five shared one-argument functions that each check their argument by kind and return Unit
 * without keeping the value. The static block builds one instance for each kind from 0 to 4, so
 * callers use these constants rather than new instances. Kinds 0 and 3 unbox a Number and kind 1
 * unboxes a Boolean. Kind 2 and any other kind, including 4, cast to String and pass it to
 * checkNotNullParameter.
 */
package app.talent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ArgumentChecker extends Lambda implements Function1 {
    public static final ArgumentChecker boolCheck;
    public static final ArgumentChecker intCheck;
    public static final ArgumentChecker intCheckAlt;
    public static final ArgumentChecker stringCheck;
    public static final ArgumentChecker stringCheckAlt;
    public final int kind;

    static {
        // Each constant is built with arity 1 so it satisfies Function1; only the kind differs
        // between them.
        ArgumentChecker intChecker = new ArgumentChecker(1, 0);
        intCheck = intChecker;
        ArgumentChecker boolChecker = new ArgumentChecker(1, 1);
        boolCheck = boolChecker;
        ArgumentChecker stringChecker = new ArgumentChecker(1, 2);
        stringCheck = stringChecker;
        ArgumentChecker intCheckerAlt = new ArgumentChecker(1, 3);
        intCheckAlt = intCheckerAlt;
        ArgumentChecker stringCheckerAlt = new ArgumentChecker(1, 4);
        stringCheckAlt = stringCheckerAlt;
    }

    /**
     * The first argument goes to Lambda as the arity, and the second picks the branch that invoke
     * takes.
     */
    public ArgumentChecker(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        // Each branch only forces the cast and then drops the value. An argument of the wrong type
        // throws ClassCastException, and a null Number or Boolean fails when it is unboxed.
        switch (this.kind) {
            case 0:
                ((Number) obj).intValue();
                return Unit.INSTANCE;
            case 1:
                ((Boolean) obj).booleanValue();
                return Unit.INSTANCE;
            case 2:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "it");
                return Unit.INSTANCE;
            case 3:
                ((Number) obj).intValue();
                return Unit.INSTANCE;
            default:
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(str2, "it");
                return Unit.INSTANCE;
        }
    }
}
