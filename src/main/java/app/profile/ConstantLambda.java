/*
 * One-argument Kotlin lambda that ignores its argument and returns Unit.INSTANCE for every kind,
 * so it works as a do-nothing handler.
 */
package app.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConstantLambda extends Lambda implements Function1 {

    /**
     * Two shared instances with arity 1, kinds 0 and 1, that can be reused wherever a no-op
     * Function1 is needed.
     */
    public static final ConstantLambda CATEGORY_HANDLER = new ConstantLambda(1, 0);
    public static final ConstantLambda ITEM_HANDLER = new ConstantLambda(1, 1);
    public final int kind;

    public ConstantLambda(int n, int n2) {
        super(n);
        this.kind = n2;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0: {
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
