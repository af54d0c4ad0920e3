/*
 * Adapts PendingActionTask.start to a no-argument Kotlin function. Every index calls start and
 * returns Unit, so the index does not change the behaviour.
 */
package app.redpacket;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class RelayAction extends Lambda
        implements Function0 {
    public final PendingActionTask target;

    public RelayAction(PendingActionTask target, int index) {
        super(0);
        this.index = index;
        this.target = target;
    }
    public final int index;

    @Override
    public Object invoke() {
        switch (this.index) {
            case 0: { target.start(); return Unit.INSTANCE; }
            default: { target.start(); return Unit.INSTANCE; }
        }
    }

}
