/*
 * Shared two-argument Kotlin function that ignores both arguments and returns Unit. INSTANCE uses
 * arity 2 to match its invoke.
 */
package app.tornerix;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class NoOpTwoArgAction extends Lambda implements Function2 {
    public static final NoOpTwoArgAction INSTANCE = new NoOpTwoArgAction(2);

    @Override
    public final Object invoke(Object index, Object name) {
        return Unit.INSTANCE;
    }

    public NoOpTwoArgAction(int arity) {
        super(arity);
    }
}
