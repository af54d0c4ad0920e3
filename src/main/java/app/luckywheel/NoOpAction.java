package app.luckywheel;

import collections.Lambda;
import functions.ZeroArgFunction;
import wallet.model.Unit;

/**
 * Shared function that does nothing and returns Unit.
 */
public final class NoOpAction extends Lambda implements ZeroArgFunction {
    public static final NoOpAction instance = new NoOpAction(0);
    @Override // functions.ZeroArgFunction
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public NoOpAction(int i) {
        super(i);
    }
}
