package app.redpacket;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Callbacks that do nothing; the index only tells the instances apart.
 */
public final class NoOpAction extends Lambda implements Function0 {

    public NoOpAction(int argCount, int index) {
        super(argCount);
        this.index = index;
    }
    public final int index;
    /**
     * Shared instances, one per index. All of them pass 0 as argCount to the base class.
     */
    public static final NoOpAction noOpAction0 = new NoOpAction(0, 0);
    public static final NoOpAction noOpAction1 = new NoOpAction(0, 1);
    public static final NoOpAction noOpAction2 = new NoOpAction(0, 2);
    public static final NoOpAction noOpAction3 = new NoOpAction(0, 3);
    public static final NoOpAction noOpAction4 = new NoOpAction(0, 4);
    public static final NoOpAction noOpAction5 = new NoOpAction(0, 5);
    public static final NoOpAction noOpAction6 = new NoOpAction(0, 6);
    public static final NoOpAction noOpAction7 = new NoOpAction(0, 7);

    // The actions of a card button that is shown but does nothing: while loading, while claiming,
    // once the packet has ended, and a plain one.
    public static final NoOpAction loading = noOpAction0;
    public static final NoOpAction claiming = noOpAction1;
    public static final NoOpAction ended = noOpAction2;
    public static final NoOpAction noOp = noOpAction4;


    @Override
    public Object invoke() {
        // Every branch returns the same Unit.INSTANCE, so the instance used never changes the result.
        switch (this.index) {
            case 0: return Unit.INSTANCE;
            case 1: return Unit.INSTANCE;
            case 2: return Unit.INSTANCE;
            case 3: return Unit.INSTANCE;
            case 4: return Unit.INSTANCE;
            case 5: return Unit.INSTANCE;
            case 6: return Unit.INSTANCE;
            default: return Unit.INSTANCE;
        }
    }
}
