package app.talent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** The growth panel's benefit tap before its fragment sets one: it does nothing. */
public final class EmptyBenefitAction extends Lambda implements Function1 {
    public static final EmptyBenefitAction INSTANCE = new EmptyBenefitAction();

    public EmptyBenefitAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object benefit) {
        return Unit.INSTANCE;
    }
}
