package app.auction;

import collections.LambdaBase;

import core.UnitValue;

import functions.ZeroArgFunction;

public final class NoOpAction extends LambdaBase implements ZeroArgFunction {

    /**
     * Shared instance; invoke has no side effects and always returns UnitValue.INSTANCE.
     */
    public static final NoOpAction instance = new NoOpAction(0);

    public NoOpAction(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        return UnitValue.INSTANCE;
    }
}
