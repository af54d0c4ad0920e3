package app.redpacket;

import functions.ZeroArgFunction;

public final class RelayAction extends Na.o_2
        implements ZeroArgFunction {
    public final PendingActionTask target;

    public RelayAction(PendingActionTask target, int index) {
        super(0);
        this.index = index;
        this.target = target;
    }
    public final int index;

    @Override
    public Object invoke() {
        // Both branches start the target task. The index only tells instances apart.
        switch (this.index) {
            case 0: { target.start(); return za.o_2.a; }
            default: { target.start(); return za.o_2.a; }
        }
    }

}
