package app.game.room;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BooleanResetAction extends Lambda implements Function0 {
    public final int mode;
    public final ec.p_2 flow;

    public BooleanResetAction(ec.p_2 flow, int mode) {
        super(0);
        this.mode = mode;
        this.flow = flow;
    }

    /**
     * Both modes write Boolean.FALSE to flow, so mode does not change the outcome.
     */
    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.flow.S(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.flow.S(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
};
