/*
 * Two shared one-argument callbacks for completion handlers, told apart by variant; both branches
 * only require a non-null LambdaHolder argument and return Unit.
 */
package app.tornerix;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UnitCompletionHandler extends Lambda implements Function1 {

    public static final UnitCompletionHandler unmuteDoneHandler = new UnitCompletionHandler(1, 0);
    public static final UnitCompletionHandler retryUnmuteHandler = new UnitCompletionHandler(1, 1);
    /**
     * 0 selects the first branch; any other value takes the default branch.
     */
    public final int variant;

    public UnitCompletionHandler(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // The cast throws if the argument is not a LambdaHolder, and the null check throws
                // on null.
                Intrinsics.checkNotNullParameter((LambdaHolder) obj, "$this$completionHandler");
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter((LambdaHolder) obj, "$this$completionHandler");
                return Unit.INSTANCE;
        }
    }
}
