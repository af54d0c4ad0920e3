package broadcast;

import collections.Lambda;
import functions.ZeroArgFunction;
import wallet.model.Unit;

/**
 * Shared zero-argument callback that does nothing and returns Unit. The rules dialog passes it as
 * its button action.
 */
public final class NoOpAction extends Lambda implements ZeroArgFunction {
    public static final NoOpAction INSTANCE = new NoOpAction(0);

    public NoOpAction(int arity) {
        super(arity);
    }

    @Override // functions.ZeroArgFunction
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
